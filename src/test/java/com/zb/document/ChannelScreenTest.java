package com.zb.document;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zb.PortalTest;
import com.zb.cache.ChannelService;
import com.zb.listtype.ListTypeFactory;
import com.zb.model.Channel;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChannelScreenTest extends PortalTest {

    /** Opens a channel as hb.channel ItemClickListener does. */
    ListBaseActivity open(int id) throws Exception {
        ChannelService cs = new ChannelService(context);
        cs.loadChannelInfo();
        cs.getChildren(12);
        cs.getChildren(13);
        Channel c = cs.getChannel(id);
        Intent i = new Intent(context, ListTypeFactory.getActivityClass(context,
                c.getType().equals("0") ? "-1" : c.getType())).putExtra("ChannelId", id);
        return Robolectric.buildActivity(ListBaseActivity.class, i).setup().get();
    }

    static void waitLoaded(ListBaseActivity a) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (a.adapter != null || a.findViewById(R.id.webview_content).isShown()) && a.loadingLayout.getVisibility() == View.GONE && a.progressBar.getVisibility() == View.GONE;
        });
    }

    static View tab(ListBaseActivity a, int i) {
        return a.titleLayout.getChildAt(i).findViewById(i);
    }

    /** The bottom bar's 加载更多: the last view of the screen. */
    static View bottomMore(ListBaseActivity a) {
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return root.getChildAt(root.getChildCount() - 1);
    }

    static int items(ListBaseActivity a) {
        return a.adapter == null ? -1 : a.adapter.getCount();
    }

    @Test
    public void subChannelTabs() throws Exception {
        ListBaseActivity a = open(12);
        waitLoaded(a);
        assertEquals(5, a.titleLayout.getChildCount());
        assertEquals("通知", ((TextView) a.selectedTab).getText().toString());
        assertEquals(2, items(a));
        // the web-page channel in the WebView, back steps back in it first
        tab(a, 4).performClick();
        waitLoaded(a);
        View web = a.findViewById(R.id.webview_content);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(site() + "/gk/guide.html", shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
        shadowOf((android.webkit.WebView) web).pushEntryToHistory(site() + "/gk/guide.html");
        shadowOf((android.webkit.WebView) web).pushEntryToHistory(site() + "/news/");
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf((android.webkit.WebView) web).getGoBackInvocations());
        assertNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        // the bottom 加载更多 on the web page ends its loading view
        bottomMore(a).performClick();
        assertEquals(View.VISIBLE, a.gridLoadingLayout.getVisibility());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return a.gridLoadingLayout.getVisibility() == View.GONE;
        });
        // back on a list tab, its list shows again
        tab(a, 0).performClick();
        waitLoaded(a);
        assertEquals(View.VISIBLE, a.refreshListView.getVisibility());
        // a tab of type 9 opens its own Activity
        tab(a, 1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WCMMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(22, next.getIntExtra("ChannelId", 0));
    }

    @Test
    public void ownListHeadMoreRefreshItemAndMenu() throws Exception {
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        ListBaseActivity a = open(11);
        waitLoaded(a);
        assertEquals(View.GONE, a.titleLayout.getVisibility());
        assertEquals(View.VISIBLE, a.headView.getVisibility());
        int head = ((android.view.ViewGroup) a.findViewById(R.id.gallery_point_linear)).getChildCount();
        assertTrue(head > 0);
        assertEquals(20 - head, items(a));
        // more
        assertTrue(a.footerAdded);
        a.showMoreButton.performClick();
        waitFor(() -> items(a) == 23 - head);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.gridView.getVisibility());
        // pull to refresh: a finger pulls the list down and lets go
        long t = android.os.SystemClock.uptimeMillis();
        for (int y : new int[] { 10, 30, 60, 250, -1 })
            a.refreshListView.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 10 ? MotionEvent.ACTION_DOWN : y < 0 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 50, Math.abs(y), 0));
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        waitLoaded(a);
        assertEquals(20 - head, items(a));
        // an item opens its document
        a.listView.performItemClick(a.listView.getChildAt(1), 1, 0);
        Intent doc = shadowOf(a).getNextStartedActivity();
        assertEquals(DocumentDetailActivity.class.getName(), doc.getComponent().getClassName());
        assertNotNull(doc.getSerializableExtra("doc"));
        // refresh button offline
        shadowOf((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.refreshButton.performClick();
        assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
        // column menu
        a.findViewById(R.id.column_menu).performClick();
        assertTrue(shadowOf(a).clickMenuItem(R.id.search));
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridItemOpensChannel() throws Exception {
        ListBaseActivity a = open(13);
        waitLoaded(a);
        tab(a, 2).performClick();
        waitLoaded(a);
        assertEquals(View.VISIBLE, a.gridView.getVisibility());
        assertEquals(1, items(a));
        // the bottom 加载更多 leaves the earlier tab's list hidden
        bottomMore(a).performClick();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "没有更多新闻".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(View.GONE, a.refreshListView.getVisibility());
        a.gridView.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ListBaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(331, next.getIntExtra("ChannelId", 0));
    }
}
