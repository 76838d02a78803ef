/*
 * Tests of the configuration readers. Server config values are looked up from the portal and, when
 * offline, from the cached cs.xml. Map entries are parsed from a channel's map.xml after it is
 * copied into the channel's cache folder. LmtCacheManager's comparison of lmt texts is checked,
 * along with the places it reads them from. ChannelService loads the channel tree wherever a test
 * needs channel folders or their lmt values.
 */
package com.zb.hb.config;

import com.zb.PortalTest;
import com.zb.appupdate.FileCopier;
import com.zb.appupdate.FileUtil;
import com.zb.appupdate.PathUtil;
import com.zb.cache.ChannelService;
import com.zb.model.MapEntry;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class ConfigTest extends PortalTest {
    @Test
    public void serverConfigFromPortalThenCacheWhenOffline() throws Exception {
        assertEquals("政务通", ServerConfigLoader.lookup(context, "appname"));
        assertEquals(site() + "/search", ServerConfigLoader.lookup(context, "SearchUrl"));
        // A different cs.xml is written and the in-memory values are cleared, so the next lookup
        // reads again; offline it takes the file and gives 旧.
        FileUtil.writeText(PathUtil.getBasePath() + "/cs.xml", "<config><appname>旧</appname></config>");
        ServerConfigLoader.values.clear();
        setting("offline", "1");
        assertEquals("旧", ServerConfigLoader.lookup(context, "appname"));
    }

    @Test
    public void mapEntriesOfChannel() throws Exception {
        ChannelService service = new ChannelService(context);
        service.loadChannelInfo();
        service.getChildren(12);
        // getChannelDir is joined with no slash and getChannelCachePath with one, and the copy
        // must succeed before the parser reads the local file.
        String local = service.getChannelCachePath(22) + "/map.xml";
        assertTrue(FileCopier.copy(service.getChannelDir(22) + "map.xml", local));
        List entries = MapConfigParser.getEntries(local);
        assertEquals(3, entries.size());
        MapEntry e = (MapEntry) entries.get(0);
        assertEquals("市政府", e.getTitle());
        assertEquals("30.59,114.30", e.getLocation());
    }

    @Test
    public void lmtFlagsAndComparison() throws Exception {
        // Equal texts, even in different case such as "abc" and "ABC", count as the same; an empty
        // or null side counts as different.
        assertFalse(LmtCacheManager.isDifferent("1\n", "1\n"));
        assertFalse(LmtCacheManager.isDifferent("abc", "ABC"));
        assertTrue(LmtCacheManager.isDifferent("1", "2"));
        assertTrue(LmtCacheManager.isDifferent("", "1"));
        assertTrue(LmtCacheManager.isDifferent("1", null));
        assertEquals("1\n", LmtCacheManager.getLmt(context));
        // A channel with no lmt gives the empty string rather than null.
        assertEquals("", LmtCacheManager.getChannelLmt(context, 999));
        new ChannelService(context).loadChannelInfo();
        assertEquals("1\n", LmtCacheManager.getChannelLmt(context, 11));
        assertEquals("1\n", LmtCacheManager.getChannelClmt(context, 12));
        String dir = PathUtil.getCacheRoot();
        // A URL's lmt is read from the file beside its cache file, named with _lmt.txt in place of
        // .xml: 101.xml reads 101_lmt.txt.
        FileUtil.writeText(dir + "/101_lmt.txt", "7");
        assertEquals("7", LmtCacheManager.getUrlLmt(dir + "/101.xml"));
        assertFalse(FileUtil.exists(PathUtil.getTempPath() + "/lmt.txt"));
        assertEquals("", LmtCacheManager.readText(dir + "/none.txt"));
    }
}
