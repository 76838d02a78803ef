/*
 * Robolectric tests of the channel lists that the main screen, WCMAppActivity, hosts under its
 * bottom tabs. They cover the news list and its gallery head, pull-to-refresh, the refresh button
 * and paging, the grid list type, opening documents and sub-channels, sub-channel tabs kept across
 * recreation, the waterfall, and the offline and failure paths. Each test starts through tap,
 * which builds the activity, switches the TabHost and waits for the fragment tagged with the
 * channel id. host then swaps another list into the same content area. Started intents and toasts
 * are read back from the shadows, and online toggles the ConnectivityManager shadow.
 */
package com.zb.hb.channel;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zb.PortalTest;
import com.zb.appupdate.PathUtil;
import com.zb.cache.ChannelService;
import com.zb.db.DocDbHelper;
import com.zb.document.DocWebViewActivity;
import com.zb.document.DocWebViewActivityBack;
import com.zb.document.DocumentDetailActivity;
import com.zb.document.ImageActivity;
import com.zb.document.ListBaseActivity;
import com.zb.document.R;
import com.zb.document.WCMAppActivity;
import com.zb.document.WCMMapActivity;
import com.zb.hb.adapter.DocListAdapter;
import com.zb.model.Channel;
import com.zb.model.DocItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The channel lists as the main screen hosts them: news list, sub-channel tabs, waterfall. */
@Config(shadows = ChannelListTest.Tabs.class)
public class ChannelListTest extends PortalTest {
    /**
     * Kept so subChannelTabs can recreate the same activity; screen picks the class tap builds and
     * is set to Menu before tap when a test needs to see the menu open.
     */
    ActivityController<? extends WCMAppActivity> controller;
    Class<? extends WCMAppActivity> screen = WCMAppActivity.class;

    /** The main screen, noting when its options menu is opened. */
    public static class Menu extends WCMAppActivity {
        /**
         * Set instead of showing a menu, so a test can check that a click reached openOptionsMenu.
         */
        boolean opened;

        @Override
        public void openOptionsMenu() {
            opened = true;
        }
    }
    WCMAppActivity main;

    /** Robolectric's TabHost keeps no tab views; Android's gives the current tab's indicator. */
    @Implements(TabHost.class)
    public static class Tabs extends ShadowTabHost {
        @Implementation
        protected View getCurrentTabView() {
            // The current spec's shadow keeps the view given to setIndicator, so this returns that
            // same indicator view.
            return ((ShadowTabSpec) Shadow.extract(getCurrentTabSpec())).getIndicatorAsView();
        }
    }

    /** Starts the main screen and taps bottom tab i (tag = channel id). */
    Fragment tap(int i) {
        // Every call builds a fresh activity and replaces controller and main, so shown, started
        // and online act on the latest screen.
        controller = Robolectric.buildActivity(screen).setup();
        main = controller.get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(i);
        // Bottom tab i holds channel 11 + i: tab 0 is 11, tab 1 is 12, tab 2 is 13.
        return shown("" + (11 + i));
    }

    Fragment shown(String tag) {
        // The fragment is added by a later transaction, so it is looked up again after the wait
        // rather than kept from before it.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Hosts a list of channel id/type in the main screen's content, as a sub-channel tab would. */
    NewsListFragment host(int id, String type) {
        // The news tab is loaded first, so its own loader has finished before its content is
        // replaced by the fragment tagged "x".
        loaded((NewsListFragment) tap(0));
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.realtabcontent, Fragment.instantiate(main, NewsListFragment.class.getName(), args(id, type)), "x").commit();
        return loaded((NewsListFragment) shown("x"));
    }

    /**
     * The arguments a list fragment reads: the channel id and a type code from the type table,
     * such as "6" for the grid list or "-1" for a plain page, as used below.
     */
    static Bundle args(int id, String type) {
        Bundle b = new Bundle();
        b.putInt("ChannelId", id);
        b.putString("ChannelType", type);
        return b;
    }

    static NewsListFragment loaded(NewsListFragment f) {
        waitFor(() -> f.adapter != null);
        return f;
    }

    NetworkInfo network;

    /**
     * Going offline saves the active network info so that going online can put it back;
     * online(true) before any online(false) sets null and so stays offline.
     */
    void online(boolean on) {
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        if (!on)
            network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Each call takes the next started intent off the shadow's queue, so it returns null once all
     * have been read.
     */
    Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void newsListFirstLoadWithTopHead() {
        NewsListFragment f = loaded((NewsListFragment) tap(0));
        assertEquals(View.GONE, f.loadingLayout.getVisibility());
        // 101-103 carry icons: they go to the head, the rows start at 104
        assertEquals(View.VISIBLE, f.topHeadView.getVisibility());
        // Items 101-103 went to the head, so the adapter counts only the 17 plain rows.
        assertEquals(17, f.adapter.getCount());
        assertEquals("办事指南更新", ((DocItem) f.adapter.getItem(0)).getTitle());
        Gallery gallery = (Gallery) f.topHeadView.findViewById(R.id.top_gallery);
        View points = f.topHeadView.findViewById(R.id.gallery_point_linear);
        // Selecting gallery item 2 should move currentPoint to 2, show that item's title and give
        // the third dot the feature_point_cur background.
        gallery.setSelection(2);
        waitFor(() -> f.currentPoint == 2);
        assertEquals("宣传片发布", ((TextView) f.topHeadView.findViewById(R.id.top_gallery_title)).getText().toString());
        assertEquals(R.drawable.feature_point_cur, shadowOf(((ViewGroup) points).getChildAt(2).getBackground()).getCreatedFromResId());
    }

    /** A finger pulls the list down past the header and lets go: states 1-3 with their texts, then a reload. */
    @Test
    public void pullToRefreshThroughItsStates() {
        // Touch mode is switched on before the list is built, so the list is driven as it would be
        // under a finger.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        NewsListFragment f = loaded((NewsListFragment) tap(0));
        // Child 0 of the refresh list is the pull header that holds the label and the progress
        // view.
        View header = f.refreshListView.getChildAt(0);
        TextView label = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        long t = SystemClock.uptimeMillis();
        f.refreshListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // Measured from the down point at y 10, the pulls are 20, 50, 90 and 240 px. The first
        // pull is too short to assert a text, the next two should read 下拉可以刷新, and the last should
        // read 松开可以刷新.
        float[] ys = { 30, 60, 100, 250 };
        String[] texts = { null, "下拉可以刷新", "下拉可以刷新", "松开可以刷新" };
        for (int i = 0; i < ys.length; i++) {
            f.refreshListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
            if (texts[i] != null)
                assertEquals(texts[i], label.getText().toString());
        }
        // Releasing at the deepest point starts the refresh, with 正在刷新… and the spinner showing.
        // When it finishes, the label returns to 下拉可以刷新 and the list still holds 17 rows.
        f.refreshListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 250, 0));
        assertEquals("正在刷新…", label.getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.pull_to_refresh_progress).getVisibility());
        waitFor(() -> "下拉可以刷新".equals(label.getText().toString()));
        assertEquals(17, f.adapter.getCount());
    }

    @Test
    public void refreshButton() {
        NewsListFragment f = loaded((NewsListFragment) tap(0));
        // The click lands on the main screen's refresh view, and the fragment hides its own
        // refresh button and shows the top spinner until loading ends.
        main.findViewById(R.id.refresh).performClick();
        assertEquals(View.GONE, f.refreshButton.getVisibility());
        assertEquals(View.VISIBLE, f.topProgressBar.getVisibility());
        waitFor(() -> f.refreshButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, f.topProgressBar.getVisibility());
        assertEquals(17, f.adapter.getCount());
    }

    @Test
    public void moreLoadsNextPageThenNoMore() {
        NewsListFragment f = loaded((NewsListFragment) tap(0));
        Button more = (Button) f.listView.findViewById(R.id.show_more_button);
        // The footer button reads 正在加载… while the next page loads, then goes back to 加载更多 with
        // three more rows, 17 to 20.
        more.performClick();
        assertEquals("正在加载…", more.getText().toString());
        waitFor(() -> "加载更多".equals(more.getText().toString()));
        assertEquals(20, f.adapter.getCount());
        assertEquals("新闻动态第23条", ((DocItem) f.adapter.getItem(19)).getTitle());
        // the grid that this list type does not use stays hidden
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, f.gridView.getVisibility());
        // A second request finds no further page: the text becomes 没有更多数据 and the count stays at
        // 20.
        more.performClick();
        waitFor(() -> "没有更多数据".equals(more.getText().toString()));
        assertEquals(20, f.adapter.getCount());
    }

    /** On a 720 px screen: a cached logo wider than the default width (320) counts as 320, two columns. */
    @Test
    @Config(qualifiers = "w720dp")
    public void gridListTypeAndItsLoadMore() throws Exception {
        // A 400 px wide image is written at the cache path of c1.png for channel 13 before the
        // list loads, so the list finds the logo already cached.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png",
                new java.io.File(PathUtil.getCachePath(site() + "/img/c1.png", 13, context)));
        NewsListFragment f = host(13, "6");
        waitFor(() -> f.gridView.getAdapter() != null);
        // Measured at exactly 720 px, with the 400 px logo counted as 320, 720 / 320 leaves room
        // for two whole columns.
        f.gridView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(2, f.gridView.getNumColumns());
        assertEquals(View.VISIBLE, f.gridView.getVisibility());
        assertEquals(View.GONE, f.refreshListView.getVisibility());
        assertEquals(3, f.gridView.getAdapter().getCount());
        // loadMore is called directly with the grid. Its loading layout shows, then hides, and the
        // toast 没有更多新闻 reports that no further page exists.
        f.loadMore(f.gridView);
        assertEquals(View.VISIBLE, f.gridLoadingLayout.getVisibility());
        waitFor(() -> f.gridLoadingLayout.getVisibility() == View.GONE);
        assertEquals("没有更多新闻", toast());
    }

    @Test
    public void openingDocumentMarksItReadOnce() {
        NewsListFragment f = loaded((NewsListFragment) tap(0));
        // The head is at position 0 and the rows start at doc 104, so position 2 is doc 105, which
        // the intent's docid confirms.
        View row = f.listView.getChildAt(2);
        f.listView.performItemClick(row, 2, 0);
        Intent intent = started();
        assertEquals(DocumentDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(105, intent.getIntExtra("docid", 0));
        // channelid is the hosting tab's channel, 11.
        assertEquals(11, intent.getIntExtra("channelid", 0));
        // Opening stores the doc in DocDbHelper and turns its title grey. A second click must
        // leave the stored record equal, so each document is recorded only once.
        Map read = DocDbHelper.findDoc(main, "105");
        assertEquals("专题页面", read.get("docTitle"));
        assertEquals(android.graphics.Color.GRAY, ((TextView) row.findViewById(R.id.doc_title)).getCurrentTextColor());
        f.listView.performItemClick(row, 2, 0);
        assertEquals(read, DocDbHelper.findDoc(main, "105"));
        // the gallery head opens its doc the same way
        ((Gallery) f.topHeadView.findViewById(R.id.top_gallery)).performItemClick(null, 0, 0);
        assertEquals(101, started().getIntExtra("docid", 0));
    }

    @Test
    public void openingDocumentByUrlKind() {
        NewsListFragment f = loaded((NewsListFragment) tap(0));
        // openDoc picks its target from the URL: an http link goes to DocWebViewActivity with
        // docurl, and tel: gives a plain ACTION_VIEW intent.
        f.openDoc(doc("201", "http://a/b.html"));
        Intent web = started();
        assertEquals(DocWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://a/b.html", web.getStringExtra("docurl"));
        f.openDoc(doc("202", "tel:123"));
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        // empty URL: toast, nothing opened, nothing marked
        f.openDoc(doc("203", ""));
        assertEquals("打开失败，文档链接为空。", toast());
        assertNull(started());
        // findDoc returns a map even for an unknown id; with no docId in it, doc 203 was never
        // stored.
        assertNull(DocDbHelper.findDoc(main, "203").get("docId"));
    }

    /**
     * Builds a DocItem from a property map with keys id, n (the title, "t" plus the id) and url.
     */
    static DocItem doc(String id, String url) {
        DocItem d = new DocItem();
        Map m = new HashMap();
        m.put("id", id);
        m.put("n", "t" + id);
        m.put("url", url);
        d.setProperties(m);
        return d;
    }

    @Test
    public void channelItemsOpenTheirTypesActivity() {
        // Channel 12 listed as type "0" shows its five sub-channels as rows.
        NewsListFragment f = host(12, "0");
        assertEquals(5, f.adapter.getCount());
        Class[] opened = { ListBaseActivity.class, WCMMapActivity.class };
        for (int i = 0; i < 2; i++) {
            // Position i + 1 skips the head at 0. Rows 1 and 2 are channels 21 and 22, which open
            // ListBaseActivity and WCMMapActivity.
            f.listView.performItemClick(null, i + 1, 0);
            Intent intent = started();
            assertEquals(opened[i].getName(), intent.getComponent().getClassName());
            assertEquals(21 + i, intent.getIntExtra("ChannelId", 0));
        }
        // a sub-channel of a type that the type table lacks opens nothing
        Channel unknown = new Channel();
        unknown.setType("99");
        unknown.setUrl(site() + "/x/");
        ((DocListAdapter) f.adapter).addItem(unknown);
        f.listView.performItemClick(null, 6, 0);
        assertNull(started());
        // Position 5 is the fifth row, a plain page, which opens in DocWebViewActivityBack at
        // /gk/guide.html.
        f.listView.performItemClick(null, 5, 0);
        Intent page = started();
        assertEquals(DocWebViewActivityBack.class.getName(), page.getComponent().getClassName());
        assertEquals(site() + "/gk/guide.html", page.getStringExtra("docurl"));
    }

    @Test
    public void subChannelTabs() {
        // Menu stands in for the main screen, so the column menu click further down can be seen.
        screen = Menu.class;
        ChannelTabFragment f = (ChannelTabFragment) tap(1);
        // Waits until five tabs exist, either in the tab widget or behind the pager's tab helper.
        waitFor(() -> f.tabHost.getTabWidget().getChildCount() == 5 || f.tabHost.getChildCount() > 0 && f.channels != null && f.tabHelper.getCount() == 5);
        ViewPager pager = (ViewPager) f.tabHost.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("通知", f.tabHost.getCurrentTabTag());
        // Tabs and pager follow each other both ways: tab 2 moves the pager to page 2, and page 3
        // moves the tab to 3.
        f.tabHost.setCurrentTab(2);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals(3, f.tabHost.getCurrentTab());
        waitFor(() -> f.getChildFragmentManager().getFragments() != null);
        // recreate rebuilds the activity, so main is read again and the fragment is found anew
        // under tag "12". It must come back on tab and page 3.
        controller.recreate();
        main = controller.get();
        ChannelTabFragment again = (ChannelTabFragment) shown("12");
        waitFor(() -> again.tabHelper.getCount() == 5);
        assertEquals(3, again.tabHost.getCurrentTab());
        assertEquals(3, ((ViewPager) again.tabHost.findViewById(R.id.pager)).getCurrentItem());
        // The tab bar's column menu button should call the activity's openOptionsMenu.
        again.tabHost.findViewById(R.id.column_menu).performClick();
        assertTrue(((Menu) main).opened);
    }

    @Test
    public void waterfallTwoColumnsWithLogos() {
        WaterFallFragment f = (WaterFallFragment) tap(2);
        waitFor(() -> f.items != null);
        // Channel 13's three children are split between the columns: one on the left, two on the
        // right.
        assertEquals(1, f.leftColumn.getChildCount());
        assertEquals(2, f.rightColumn.getChildCount());
        ImageView logo = (ImageView) f.leftColumn.getChildAt(0).findViewById(R.id.chnllogo);
        // The logo is set after the item appears, so the test waits for its drawable before
        // clicking.
        waitFor(() -> logo.getDrawable() != null);
        f.leftColumn.getChildAt(0).performClick();
        Intent intent = started();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        // The left item is channel 31, which opens ImageActivity.
        assertEquals(31, intent.getIntExtra("ChannelId", 0));
        f.rightColumn.getChildAt(1).performClick();
        assertEquals(ListBaseActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Offline refresh (button and pull), web-page channel, sub-channel load failure. */
    @Test
    public void offlineWebPageAndLoadFailure() throws Exception {
        NewsListFragment f = loaded((NewsListFragment) tap(0));
        // Clears the active network so the app sees no connection, while keeping the old info for
        // online(true) to restore.
        online(false);
        main.findViewById(R.id.refresh).performClick();
        assertEquals("网络连接错误", toast());
        assertEquals(View.GONE, f.topProgressBar.getVisibility());
        // The toast is cleared first, so the second 网络连接错误 is known to come from canRefresh, which
        // also returns false.
        ShadowToast.reset();
        assertFalse(f.canRefresh());
        assertEquals("网络连接错误", toast());
        // sub-channels that can't be had
        setting("offline", "1");
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        waitFor(() -> "加载子栏目失败！".equals(toast()));
        setting("offline", "0");
        online(true);
        // a list of a type that the type table lacks stays loading, and its loader does not crash
        List<Throwable> crashes = new ArrayList<>();
        // The default handler is swapped for one that collects throwables, so an exception on a
        // loader thread is recorded rather than lost. The sleep and the drained looper give the
        // loader time to finish before the old handler is put back.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        main.getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent,
                Fragment.instantiate(main, NewsListFragment.class.getName(), args(11, "99")), "unknown").commit();
        NewsListFragment unknown = (NewsListFragment) shown("unknown");
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(View.VISIBLE, unknown.loadingLayout.getVisibility());
        // An empty list shows the loader threw nothing, even though the list never leaves its
        // loading state.
        assertEquals(Collections.emptyList(), crashes);
        // a plain-page channel (指南, a sub-channel of 公开) shows in the main screen's WebView instead of a list
        new ChannelService(main).getChildren(12);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent,
                Fragment.instantiate(main, NewsListFragment.class.getName(), args(25, "-1")), "web").commit();
        WebView web = (WebView) main.findViewById(R.id.webview_content);
        waitFor(() -> web.getVisibility() == View.VISIBLE);
        assertEquals(site() + "/gk/guide.html", shadowOf(web).getLastLoadedUrl());
        // The page shows in the main screen's webview_content while the list's own refresh list
        // stays hidden.
        assertEquals(View.GONE, ((NewsListFragment) shown("web")).refreshListView.getVisibility());
    }
}
