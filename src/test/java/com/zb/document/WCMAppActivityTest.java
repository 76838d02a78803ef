/*
 * Checks the main activity: the header title from the portal config, collections preloaded into
 * DocumentCache at startup, one FragmentTabHost tab per channel tagged with the channel id, the
 * selected and unselected tab icons, the fragment type per tab, the update prompt, and the options
 * menu. The Tabs shadow is registered for the whole class so the activity can query the current
 * tab's view. startWithoutAppname serves its own temporary portal with PortalServer and points the
 * wcmaddress setting at it.
 */
package com.zb.document;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.zb.PortalTest;
import com.zb.appupdate.CacheDatabase;
import com.zb.cache.DocumentCache;
import com.zb.hb.channel.ChannelTabFragment;
import com.zb.hb.channel.NewsListFragment;
import com.zb.hb.channel.WaterFallFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

import portal.PortalServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = WCMAppActivityTest.Tabs.class)
public class WCMAppActivityTest extends PortalTest {
    /** Android's TabHost gives the current tab's indicator; Robolectric's has none. */
    @Implements(TabHost.class)
    public static class Tabs extends ShadowTabHost {
        @Implementation
        protected View getCurrentTabView() {
            // Reads the indicator view from the current tab spec's shadow.
            return ((ShadowTabSpec) Shadow.extract(getCurrentTabSpec())).getIndicatorAsView();
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly; a view that is neither a match nor a group yields false.
     */
    static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (has(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static String title(WCMAppActivity a) {
        return ((TextView) a.findViewById(R.id.header_title)).getText().toString();
    }

    @Test
    public void start() {
        // A collection row stored before startup must show up in DocumentCache once the activity
        // is set up.
        new CacheDatabase(context).getWritableDatabase().execSQL("INSERT INTO collections_tb (document_id) VALUES (101)");
        WCMAppActivity a = Robolectric.buildActivity(WCMAppActivity.class).setup().get();
        assertTrue(a.getApplication() instanceof MyApplication);
        assertEquals("政务通", title(a));
        assertTrue(DocumentCache.containsEntry(101));
        FragmentTabHost host = (FragmentTabHost) a.findViewById(android.R.id.tabhost);
        String[] names = { "新闻", "公开", "业务", "风采" };
        // Icons come in pairs per tab: even index unselected, odd index selected.
        int[] icons = { R.drawable.xwdt, R.drawable.xwdt_selected, R.drawable.ygjw, R.drawable.ygjw_selected,
                R.drawable.bmfw, R.drawable.bmfw_selected, R.drawable.wsjd, R.drawable.wsjd_selected };
        Class[] types = { NewsListFragment.class, ChannelTabFragment.class, WaterFallFragment.class, NewsListFragment.class };
        for (int i = 0; i < 4; i++) {
            // Tab i carries tag 11 + i, so the four tabs are channels 11 to 14.
            String tag = String.valueOf(11 + i);
            View tab = shadowOf(shadowOf(host).getSpecByTag(tag)).getIndicatorAsView();
            assertTrue(has(tab, names[i]));
            StateListDrawable icon = (StateListDrawable) tab.findViewById(R.id.tab_icon).getBackground();
            // With state_selected the StateListDrawable picks the odd icon; with an empty state it
            // falls back to the even one.
            icon.setState(new int[] { android.R.attr.state_selected });
            assertEquals(icons[2 * i + 1], shadowOf(icon.getCurrent()).getCreatedFromResId());
            icon.setState(new int[0]);
            assertEquals(icons[2 * i], shadowOf(icon.getCurrent()).getCreatedFromResId());
            host.setCurrentTab(i);
            // Fragments are attached asynchronously when a tab is selected, so the test waits for
            // the tag before checking its class.
            waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
            assertEquals(types[i], a.getSupportFragmentManager().findFragmentByTag(tag).getClass());
        }
        host.setCurrentTab(0);
        waitFor(() -> has(a.getWindow().getDecorView(), "办事指南更新"));
        // The default portal raises no dialog, unlike the temporary one below.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A portal without appname, a newer version and more channels than tabs. */
    @Test
    public void startWithoutAppname() throws Exception {
        File dir = Files.createTempDirectory("site").toFile();
        // cs.xml has no appname and carries versioncode 2 with an apkurl; the five channels all
        // use type -1.
        Files.write(new File(dir, "cs.xml").toPath(),
                "<config><apkurl>http://h/app.apk</apkurl><versioncode>2</versioncode></config>".getBytes());
        String channels = "<channels>";
        for (int i = 1; i <= 5; i++) {
            channels += "<channel id=\"" + i + "\" name=\"c" + i + "\" type=\"-1\" url=\"http://h/\"/>";
        }
        Files.write(new File(dir, "channels.xml").toPath(), (channels + "</channels>").getBytes());
        PortalServer site = PortalServer.start(dir, 0);
        try {
            // The server reports the port it listens on, which becomes the portal address for this
            // test.
            setting("wcmaddress", "http://127.0.0.1:" + site.getPort() + "/");
            WCMAppActivity a = Robolectric.buildActivity(WCMAppActivity.class).setup().get();
            // Without appname the title falls back to the app_name string resource.
            assertEquals(context.getString(R.string.app_name), title(a));
            FragmentTabHost host = (FragmentTabHost) a.findViewById(android.R.id.tabhost);
            // Tag "4" exists and "5" does not, so channels beyond four get no tab.
            assertNotNull(shadowOf(host).getSpecByTag("4"));
            assertNull(shadowOf(host).getSpecByTag("5"));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // Accepting the update dialog starts an activity whose data is the apkurl from cs.xml.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent open = shadowOf(a).getNextStartedActivity();
            assertEquals("http://h/app.apk", open.getDataString());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            site.stop();
        }
    }

    @Test
    public void optionsMenu() {
        WCMAppActivity a = Robolectric.buildActivity(WCMAppActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        // The menu has seven items. Three of them open screens, each checked to start without
        // finishing at once.
        assertEquals(7, menu.size());
        Class<? extends android.app.Activity>[] screens = new Class[] { SearchActivity.class, CollectionsListActivity.class, AboutActivity.class };
        int[] items = { R.id.search, R.id.collect, R.id.about };
        for (int i = 0; i < 3; i++) {
            assertTrue(shadowOf(a).clickMenuItem(items[i]));
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertFalse(Robolectric.buildActivity(screens[i], intent).setup().get().isFinishing());
        }
        shadowOf(a).clickMenuItem(R.id.cleal_cache);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The clear-cache service is recorded on the application, read after idling the looper so
        // the click handler has run.
        assertEquals(ClearCacheDataService.class.getName(),
                shadowOf(a.getApplication()).getNextStartedService().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.exit);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals("确定要退出吗？", shadowOf(exit).getMessage().toString());
        assertEquals("确定", exit.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        shadowOf(a).clickMenuItem(R.id.sendmsg);
        Intent sms = shadowOf(a).getNextStartedActivity();
        // The share item starts an SMS composer whose body is the site's app.apk link.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(site() + "/app.apk", sms.getStringExtra("sms_body"));
    }
}
