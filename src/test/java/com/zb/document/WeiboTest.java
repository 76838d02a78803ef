/*
 * Robolectric tests of the 微博 screens. Before each test the channel tree is read into the cache.
 * The 微博 channel is then opened in two ways: directly through the activity its type maps to, and
 * as the second tab of a list screen. Each test builds its activity with a ChannelId extra. The
 * tests check the WebView's loaded URLs, how it handles links, the back button, and a list that
 * loads again after pause and resume.
 */
package com.zb.document;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zb.PortalTest;
import com.zb.cache.ChannelService;
import com.zb.listtype.ListTypeFactory;
import com.zb.listtype.OfficialweiboList;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WeiboTest extends PortalTest {
    /** As the app reads them: first-level channels at start, 业务's children (31 图片, 32 微博, 33 服务). */
    @Before
    public void channels() throws Exception {
        ChannelService service = new ChannelService(context);
        service.loadChannelInfo();
        // Run in the app's order, parents before children: channel 32 and the tabs of channel 13
        // used below come from these two reads.
        service.getChildren(13);
    }

    /** A tap on 微博 (type 14) opens the activity of the type table with "ChannelId", as openChannel does. */
    @Test
    public void weiboPage() throws Exception {
        Intent intent = new Intent(context, ListTypeFactory.getActivityClass(context, "14")).putExtra("ChannelId", 32);
        WeiboActivity a = Robolectric.buildActivity(WeiboActivity.class, intent).setup().get();
        WebView web = (WebView) a.findViewById(R.id.webview);
        assertEquals(site() + "/yw/wb/", shadowOf(web).getLastLoadedUrl());
        // A true result means the client handled the link itself, and the next assert shows it
        // loaded the .xml page into the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, site() + "/yw/wb/321.xml"));
        assertEquals(site() + "/yw/wb/321.xml", shadowOf(web).getLastLoadedUrl());
        a.findViewById(R.id.return_button).performClick();
        assertTrue(a.isFinishing());
        // a weibo's detail screen opens
        assertFalse(Robolectric.buildActivity(OfficialWeiboDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void officialWeiboList() {
        Intent intent = new Intent(context, ListBaseActivity.class).putExtra("ChannelId", 13);
        ActivityController<ListBaseActivity> c = Robolectric.buildActivity(ListBaseActivity.class, intent).setup();
        final ListBaseActivity a = c.get();
        waitFor(() -> a.dataList != null);
        // Cleared after the first tab's load, so the next wait only passes once the 微博 tab's own
        // list has arrived.
        a.dataList = null;
        a.titleLayout.findViewById(1).performClick(); // tab 2: 微博
        waitFor(() -> a.dataList != null);
        assertTrue(a.listType instanceof OfficialweiboList);
        View item = a.listView.getAdapter().getView(1, null, a.listView); // 0 is the top head
        assertEquals("官方微博一", ((TextView) item.findViewById(R.id.doc_title)).getText());
        // The reference is kept so the wait after pause and resume passes only for a new list
        // object, even if its contents match the old one.
        final List first = a.dataList;
        c.pause().resume();
        waitFor(() -> a.dataList != first);
        // After the reload the list holds two weibo entries.
        assertEquals(2, a.dataList.size());
    }
}
