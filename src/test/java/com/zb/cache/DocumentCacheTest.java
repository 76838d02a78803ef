package com.zb.cache;

import com.zb.PortalTest;
import com.zb.appupdate.CacheDatabase;
import com.zb.appupdate.FileUtil;
import com.zb.appupdate.PathUtil;
import com.zb.model.Attachment;
import com.zb.model.Channel;
import com.zb.model.DocCache;
import com.zb.model.DocItem;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class DocumentCacheTest extends PortalTest {
    private DocumentCache cache;

    private DocumentCache load() throws Exception {
        new ChannelService(context).loadChannelInfo();
        return cache = new DocumentCache(context);
    }

    private static int id(List list, int i) {
        return ((DocItem) list.get(i)).getId();
    }

    @Test
    public void channelsAndChildrenRedownloadedOnlyWhenFlagChanges() throws Exception {
        ChannelService service = new ChannelService(context);
        service.loadChannelInfo();
        List<Channel> first = service.getFirstlevelChannels();
        assertEquals(4, first.size());
        assertEquals("新闻", first.get(0).getName());
        assertEquals(5, service.getChildren(12).size());
        Channel map = service.getChannel(22);
        assertEquals("地图", map.getName());
        assertEquals("9", map.getType());
        assertEquals(site() + "/gk/", service.getChannelDir(25));
        String root = PathUtil.getBasePath();
        FileUtil.writeText(root + "/channels.xml", "<channels><channel id=\"11\" name=\"旧\"/></channels>");
        service.loadChannelInfo();
        assertEquals("旧", service.getFirstlevelChannels().get(0).getName());
        FileUtil.writeText(root + "/lmt.txt", "0");
        service.loadChannelInfo();
        assertEquals("新闻", service.getFirstlevelChannels().get(0).getName());
    }

    @Test
    public void channelsFromCacheWhenPortalDownOrOffline() throws Exception {
        ChannelService service = new ChannelService(context);
        service.loadChannelInfo();
        service.getChildren(12);
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        setting("wcmaddress", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        service.loadChannelInfo();
        assertEquals(4, service.getFirstlevelChannels().size());
        setting("offline", "1");
        assertEquals(5, service.getChildren(12).size());
        try {
            service.getChildren(13);
            fail();
        } catch (java.io.FileNotFoundException expected) {
        }
    }

    @Test
    public void pagesAndNeighboursAcrossPageBoundary() throws Exception {
        load();
        List p0 = cache.loadPages(11, 0, 1);
        assertEquals(20, p0.size());
        assertEquals(101, id(p0, 0));
        // the first document has no previous one, and no later page is read to find that out
        assertNull(cache.findPrevious(101, 11));
        assertFalse(FileUtil.exists(new ChannelService(context).getChannelCachePath(11) + "/11.documents_1.xml"));
        assertEquals("新闻动态第21条", ((DocItem) cache.loadPages(11, 1, 1).get(0)).getTitle());
        try {
            cache.loadPages(11, 2, 1);
            fail();
        } catch (Exception e) {
            assertEquals("加载数据失败！", e.getMessage());
        }
        assertFalse(FileUtil.exists(new ChannelService(context).getChannelCachePath(11) + "/11.documents_2.xml"));
        assertEquals(121, cache.findNext(120, 11).getId());
        assertEquals(120, cache.findPrevious(121, 11).getId());
        // the last document, and an id that no page holds, have no neighbour
        assertNull(cache.findNext(123, 11));
        assertNull(cache.findPrevious(999, 11));
        assertNull(cache.findNext(999, 11));
    }

    @Test
    public void documentPropertiesAndAttachments() throws Exception {
        DocCache doc = load().loadDocument(11, 102, site() + "/news/102.xml", false);
        assertEquals("城市风光图集", doc.getTitle());
        assertEquals("2026-12-19 10:00", doc.getTime());
        assertEquals(3, doc.getAttachments().size());
        Attachment a = (Attachment) doc.getAttachments().get(0);
        assertEquals("20", a.getType());
        assertEquals("风光1", a.getName());
        assertEquals(site() + "/news/102_1.png", a.getUrl());
    }

    @Test
    public void collectionsRows() {
        android.database.sqlite.SQLiteDatabase db = new CacheDatabase(context).getWritableDatabase();
        db.execSQL("INSERT INTO collections_tb (document_id, name, url, channel_id) VALUES (?,?,?,?)",
                new Object[] {104, "办事指南更新", site() + "/news/104.xml", 11});
        db.close();
        new DocumentCache(context).loadCollections();
        new DocumentCache(context).loadCollections();
        assertEquals(1, DocumentCache.entryList.size());
        DocItem d = (DocItem) DocumentCache.entriesById.get(104);
        assertEquals("办事指南更新", d.getTitle());
        assertEquals("11", d.getChannelId());
        assertEquals(site() + "/news/104.xml", d.getUrl());
        assertEquals(d, DocumentCache.entryList.get(0));
    }

    @Test
    public void listRefreshOnLmtChangeAndOfflineCache() throws Exception {
        load().loadPages(11, 0, 1);
        cache.loadPages(11, 1, 1);
        String dir = new ChannelService(context).getChannelCachePath(11);
        FileUtil.writeText(dir + "/11.documents.xml", "<documents><doc id=\"9\"/></documents>");
        assertEquals(9, id(new DocumentCache(context).loadPages(11, 0, 2), 0));
        FileUtil.writeText(dir + "/lmt.txt", "0");
        assertEquals(101, id(new DocumentCache(context).loadPages(11, 0, 2), 0));
        assertFalse(FileUtil.exists(dir + "/11.documents_1.xml"));
        setting("offline", "1");
        assertEquals(20, new DocumentCache(context).loadPages(11, 0, 2).size());
        try {
            new DocumentCache(context).loadPages(11, 1, 1);
            fail();
        } catch (Exception expected) {
        }
        assertNull(cache.loadDocument(11, 101, site() + "/news/101.xml", true));
    }

    @Test
    public void documentKeptFreshUnlessForced() throws Exception {
        String url = site() + "/news/101.xml";
        load().loadDocument(11, 101, url, false);
        FileUtil.writeText(new ChannelService(context).getChannelCachePath(11) + "/101.xml",
                "<document><property><doctitle>旧</doctitle></property></document>");
        assertEquals("旧", cache.loadDocument(11, 101, url, false).getTitle());
        assertEquals("市政府召开工作会议", cache.loadDocument(11, 101, url, true).getTitle());
    }
}
