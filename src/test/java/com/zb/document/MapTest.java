package com.zb.document;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.baidu.mapapi.MapView;
import com.zb.PortalTest;
import com.zb.appupdate.FileUtil;
import com.zb.cache.ChannelService;
import com.zb.listtype.ListTypeFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MapTest extends PortalTest {

    void channels() throws Exception {
        ChannelService cs = new ChannelService(context);
        cs.loadChannelInfo();
        cs.getChildren(12);
    }

    WCMMapActivity open() throws Exception {
        Intent i = new Intent(context, ListTypeFactory.getActivityClass(context, "9")).putExtra("ChannelId", 22);
        return Robolectric.buildActivity(WCMMapActivity.class, i).setup().get();
    }

    @Test
    public void tabsOfMaps() throws Exception {
        channels();
        WCMMapActivity a = open();
        TabHost host = a.getTabHost();
        waitFor(() -> shadowOf(host).getSpecByTag("档案馆") != null);
        assertEquals(View.VISIBLE, host.getVisibility());
        Intent map = shadowOf(shadowOf(host).getSpecByTag("市政府")).getContentAsIntent();
        BaiduMapsActivity m = Robolectric.buildActivity(BaiduMapsActivity.class, map).setup().get();
        MapView v = (MapView) m.findViewById(R.id.mapview);
        assertEquals(30590000, v.getMapCenter().getLatitudeE6());
        assertEquals(114300000, v.getMapCenter().getLongitudeE6());
        assertEquals(15, v.getZoomLevel());
        assertEquals("市政府", m.title);
        assertTrue(v.getOverlays().get(0) instanceof MapOverlay);
    }

    void cached(String xml) throws Exception {
        setting("offline", "1");
        FileUtil.writeText(new ChannelService(context).getChannelCachePath(22) + "/map.xml", xml);
    }

    @Test
    public void oneEntryNoneAndMalformed() throws Exception {
        channels();
        cached("<maps><map n=\"baidu\"><m n=\"A\" p=\"30.5,114.2\" t=\"1\"/></map></maps>");
        WCMMapActivity a = open();
        waitFor(() -> shadowOf(a.getTabHost()).getSpecByTag("A") != null);
        assertEquals(View.VISIBLE, a.getTabHost().getVisibility());
        assertEquals(View.GONE, a.getTabHost().getTabWidget().getVisibility());
        // a malformed location stops adding tabs
        cached("<maps><map n=\"baidu\"><m n=\"A\" p=\"1,2\"/><m n=\"B\" p=\"bad\"/><m n=\"C\" p=\"3,4\"/></map></maps>");
        WCMMapActivity b = open();
        waitFor(() -> shadowOf(b.getTabHost()).getSpecByTag("A") != null);
        assertNull(shadowOf(b.getTabHost()).getSpecByTag("C"));
        assertEquals(View.VISIBLE, b.getTabHost().getTabWidget().getVisibility());
        cached("<maps></maps>");
        open();
        waitFor(() -> "没有得到任何地图信息".equals(ShadowToast.getTextOfLatestToast()));
    }
}
