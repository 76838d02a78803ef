/*
 * Exercises the screens reached from the main activity's options menu (collections, search, about,
 * more, settings, cache clearing and exit) and the toasts shown for empty keywords and unusable
 * links. Each test either clicks a menu item on a lazily built WCMAppActivity through menu() and
 * then starts the captured intent with WebDocsTest.start, or starts the screen directly with an
 * empty intent. Channel info is loaded before every test, ahead of any screen start. collect()
 * writes rows straight into collections_tb, so it must run before the collections screen is
 * started for those rows to be listed.
 */
package com.zb.document;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zb.PortalTest;
import com.zb.appupdate.CacheDatabase;
import com.zb.appupdate.FileUtil;
import com.zb.appupdate.PathUtil;
import com.zb.cache.ChannelService;
import com.zb.cache.DocumentCache;
import com.zb.model.DocItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zb.document.WebDocsTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MenuScreensTest extends PortalTest {
    /**
     * Built on the first menu() call and reused for the rest of that test, so later clicks and
     * started-service checks all go through the same activity.
     */
    WCMAppActivity main;

    @Before
    public void appStarted() throws Exception {
        new ChannelService(context).loadChannelInfo();
    }

    /** Opens the screen the main menu item starts. */
    Intent menu(int item) {
        if (main == null) {
            // setup() runs create, start and resume, so the options menu is ready to be clicked.
            main = Robolectric.buildActivity(WCMAppActivity.class).setup().get();
        }
        shadowOf(main).clickMenuItem(item);
        // Pops the next queued started intent; this is null when the item only shows a dialog,
        // which clearCacheAndExitDialogs asserts for the clear-cache item.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Inserts one collection row whose name is built from the id, always in channel 14. The url's
     * ending decides which viewer the list opens, as collections() shows with .xml, .html and
     * .pdf.
     */
    void collect(String id, String url) {
        ContentValues v = new ContentValues();
        v.put("document_id", id);
        v.put("name", "收藏" + id);
        v.put("url", url);
        v.put("channel_id", 14);
        new CacheDatabase(context).getWritableDatabase().insert("collections_tb", null, v);
    }

    /**
     * Pops the next started intent and returns its target class name. It throws if nothing was
     * started, so call it only after an action that opens a screen.
     */
    static String started(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void collections() {
        collect("141", site() + "/fc/141.xml");
        collect("142", site() + "/fc/page.html");
        collect("143", site() + "/fc/plan.pdf");
        // The three rows inserted above become the list's three entries in insertion order, so
        // child 1 is document 142.
        CollectionsListActivity a = start(CollectionsListActivity.class, menu(R.id.collect));
        ListView list = a.findViewById(R.id.collections_listview);
        assertEquals(3, list.getCount());
        assertEquals("收藏142", ((TextView) list.getChildAt(1).findViewById(R.id.collection_title)).getText());
        // The .xml entry opens DocumentDetailActivity, the .html entry DocWebViewActivity, and the
        // .pdf entry a screen that is then started as FileDocActivity to check the url it shows.
        list.performItemClick(null, 0, 0);
        assertEquals(DocumentDetailActivity.class.getName(), started(a));
        list.performItemClick(null, 1, 1);
        assertEquals(DocWebViewActivity.class.getName(), started(a));
        list.performItemClick(null, 2, 2);
        Intent file = shadowOf(a).getNextStartedActivity();
        FileDocActivity f = start(FileDocActivity.class, file);
        assertEquals(site() + "/fc/plan.pdf", ((TextView) f.findViewById(R.id.filedoc)).getText().toString());
        waitFor(() -> WebDocsTest.text(f, R.id.doc_detail_channel_name).equals("风采"));

        // The first cached entry is removed, then result code 1 (the code DocWebViewActivity
        // returns) is delivered for the file intent. The screen refreshes on that result, so the
        // count drops from 3 to 2.
        DocumentCache.removeEntry((DocItem) DocumentCache.entryList.get(0));
        shadowOf(a).receiveResult(file, 1, null);
        assertEquals(2, list.getCount());
    }

    @Test
    public void search() {
        SearchActivity a = start(SearchActivity.class, menu(R.id.search));
        ((EditText) a.findViewById(R.id.search_value)).setText("会议");
        a.findViewById(R.id.search_btn).performClick();
        ListView list = a.findViewById(R.id.searchList);
        // Results arrive asynchronously; the search also leaves searchresult.xml in the cache dir.
        waitFor(() -> list.getCount() == 4);
        assertTrue(new File(PathUtil.getCacheDir(), "searchresult.xml").exists());
        list.performItemClick(null, 0, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        // The first hit is document 142 in channel "14", handed over as the serialized "doc"
        // extra.
        DocItem doc = (DocItem) i.getSerializableExtra("doc");
        assertEquals(DocumentDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(142, doc.getId());
        assertEquals("14", doc.getChannelId());
        a.findViewById(R.id.return_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void about() {
        AboutActivity a = start(AboutActivity.class, menu(R.id.about));
        assertEquals("当前版本:1.0", WebDocsTest.text(a, R.id.version));
        a.findViewById(R.id.return_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void more() {
        // The list has five rows. Row 1 is never tapped; rows 0, 2 and 3 start settings, about and
        // an SMS carrying the site's app.apk link, and row 4 only raises the exit confirmation
        // dialog.
        MoreActivity a = start(MoreActivity.class, menu(R.id.more));
        ListView list = a.findViewById(R.id.list);
        assertEquals(5, list.getCount());
        assertEquals("分享", ((TextView) list.getChildAt(3).findViewById(R.id.more_item_title)).getText());
        ImageView icon = list.getChildAt(4).findViewById(R.id.more_item_icon);
        assertEquals(R.drawable.exit_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        list.performItemClick(null, 0, 0);
        assertEquals(SettingsActivity.class.getName(), started(a));
        list.performItemClick(null, 2, 2);
        assertEquals(AboutActivity.class.getName(), started(a));
        list.performItemClick(null, 3, 3);
        assertEquals(site() + "/app.apk", shadowOf(a).getNextStartedActivity().getStringExtra("sms_body"));
        list.performItemClick(null, 4, 4);
        assertEquals("确定要退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void settings() {
        SettingsActivity a = start(SettingsActivity.class, new Intent());
        String[][] kv = { { "wcmaddress", "http://a.example/" }, { "offline", "1" }, { "autopush", "0" } };
        for (String[] p : kv) {
            ((EditTextPreference) a.findPreference(p[0])).setText(p[1]);
            assertEquals(p[1], context.getSharedPreferences("wcmsettings", Context.MODE_PRIVATE).getString(p[0], null));
        }
    }

    @Test
    public void clearCacheAndExitDialogs() throws Exception {
        // A cached file under the "11" folder of the cache root; clearing must delete it.
        File cached = new File(PathUtil.getCacheRoot(), "11/documents.xml");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        assertNull(menu(R.id.cleal_cache));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要清除缓存吗？", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's click handler run before the started services
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(ClearCacheDataService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records started services, so the service is created by hand from the
        // captured intent to make the clearing actually run.
        Robolectric.buildService(ClearCacheDataService.class, service).create();
        File time = new File(PathUtil.getCacheDir(), "lastClearTime.txt");
        // Clearing is done once lastClearTime.txt has content and the cached file is gone; the
        // file then starts with today's date in "yyyy-MM-dd : " form.
        waitFor(() -> time.length() > 0 && !cached.exists());
        assertTrue(FileUtil.readFile(time.getPath(), "UTF-8").startsWith(new SimpleDateFormat("yyyy-MM-dd : ").format(new Date())));

        menu(R.id.exit);
        assertEquals("确定要退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void emptyKeywordNoResultsAndBadLinks() {
        SearchActivity s = start(SearchActivity.class, new Intent());
        // An empty keyword is rejected with a toast before any search; an unmatched keyword gets a
        // different toast once the search returns.
        s.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.search_value)).setText("无此词");
        s.findViewById(R.id.search_btn).performClick();
        waitFor(() -> "没有搜索到相关内容".equals(ShadowToast.getTextOfLatestToast()));
        // openDocument sends .html links to DocWebViewActivityBack and refuses a .doc link with an
        // unsupported-format toast.
        s.openDocument(WebDocsTest.doc("1", site() + "/gk/guide.html", null));
        assertEquals(DocWebViewActivityBack.class.getName(), started(s));
        s.openDocument(WebDocsTest.doc("1", site() + "/a.doc", null));
        assertEquals("打开失败，文档链接格式暂不支持。", ShadowToast.getTextOfLatestToast());

        // An empty url and an ftp url. DocumentCache is reloaded from the table before this
        // directly started screen, so both rows are listed.
        collect("1", "");
        collect("2", "ftp://x/2.xml");
        new DocumentCache(context).loadCollections();
        CollectionsListActivity c = start(CollectionsListActivity.class, new Intent());
        ListView list = c.findViewById(R.id.collections_listview);
        list.performItemClick(null, 0, 0);
        assertEquals("打开失败，文档链接为空。", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 1, 1);
        assertEquals("打开失败，文档链接不是http或https开头的。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedActivity());
    }
}
