/*
 * Covers the document viewers: DocWebViewActivity loading a document's url, collecting and
 * uncollecting it, stepping to the previous or next document by id and returning result code 1;
 * push mode; DocWebViewActivityBack and WebViewActivity opened by plain url; and FileDocActivity's
 * link. doc(), start() and text() are static so MenuScreensTest can reuse them.
 */
package com.zb.document;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.PortalTest;
import com.zb.appupdate.CacheDatabase;
import com.zb.cache.ChannelService;
import com.zb.cache.DocumentCache;
import com.zb.model.DocItem;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebDocsTest extends PortalTest {
    @Before
    public void appStarted() throws Exception {
        new ChannelService(context).loadChannelInfo();
    }

    /**
     * Builds a DocItem from a property map with "id", "n" (a title made from the id) and "url";
     * the channel id is set separately and may be null.
     */
    static DocItem doc(String id, String url, String cid) {
        Map<String, String> m = new HashMap<>();
        m.put("id", id);
        m.put("n", "标题" + id);
        m.put("url", url);
        DocItem d = new DocItem();
        d.setProperties(m);
        d.setChannelId(cid);
        return d;
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Every web() document points at the same guide page in channel "11"; only the id differs.
     */
    DocWebViewActivity web(String id) {
        return start(DocWebViewActivity.class, new Intent().putExtra("doc", doc(id, site() + "/gk/guide.html", "11")));
    }

    @Test
    public void webDocument() {
        DocWebViewActivity a = web("110");
        WebView w = a.findViewById(R.id.webview);
        assertEquals(site() + "/gk/guide.html", shadowOf(w).getLastLoadedUrl());
        WebViewClient client = shadowOf(w).getWebViewClient();
        // onPageStarted shows the loading layout and onPageFinished hides it.
        client.onPageStarted(w, "", null);
        assertTrue(a.findViewById(R.id.loading_layout).isShown());
        client.onPageFinished(w, "");
        assertFalse(a.findViewById(R.id.loading_layout).isShown());
        waitFor(() -> text(a, R.id.doc_detail_channel_name).equals("新闻"));

        ImageView collect = a.findViewById(R.id.collection_btn);
        // The first click collects: yellow icon, a DocumentCache entry, and one row for document
        // 110 in channel 11. The second click reverses all three.
        collect.performClick();
        assertEquals(R.drawable.collection_yellow, shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertTrue(DocumentCache.containsEntry(110));
        assertEquals(1, DatabaseUtils.queryNumEntries(new CacheDatabase(context).getReadableDatabase(),
                "collections_tb", "document_id=110 and channel_id=11", null));
        collect.performClick();
        assertEquals(R.drawable.collection_dark, shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertFalse(DocumentCache.containsEntry(110));

        // Going back from 110 opens 109 in DocumentDetailActivity in the same channel and finishes
        // this screen; next from 120 opens 121.
        a.findViewById(R.id.go_back_btn).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        DocItem prev = (DocItem) i.getSerializableExtra("doc");
        assertEquals(DocumentDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(109, prev.getId());
        assertEquals("11", prev.getChannelId());
        assertTrue(a.isFinishing());

        DocWebViewActivity b = web("120");
        b.findViewById(R.id.next_btn).performClick();
        assertEquals(121, ((DocItem) shadowOf(b).getNextStartedActivity().getSerializableExtra("doc")).getId());

        DocWebViewActivity c = web("110");
        c.findViewById(R.id.doc_detail_return_btn).performClick();
        // Both the return button and the back key finish with result code 1, the code
        // collections() delivers to refresh its list.
        assertEquals(1, shadowOf(c).getResultCode());
        assertTrue(c.isFinishing());
        DocWebViewActivity d = web("110");
        d.onBackPressed();
        assertEquals(1, shadowOf(d).getResultCode());
    }

    @Test
    public void pushedDocument() {
        DocWebViewActivity a = start(DocWebViewActivity.class, new Intent().putExtra("ispush", true)
                .putExtra("doc", doc("110", site() + "/gk/guide.html", "11")));
        // In push mode the channel label is fixed and next starts nothing.
        assertEquals("消息推送", text(a, R.id.doc_detail_channel_name));
        a.findViewById(R.id.next_btn).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void firstAndLastDocumentToasts() {
        // 101 is the first and 123 the last document in the channel, so both ends only toast.
        web("101").findViewById(R.id.go_back_btn).performClick();
        assertEquals("当前已经是第一篇文档", ShadowToast.getTextOfLatestToast());
        web("123").findViewById(R.id.next_btn).performClick();
        assertEquals("当前已经是最后一篇文档", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageByUrl() {
        String url = site() + "/gk/guide.html";
        // The channel name comes from the channelid extra; 14 is the channel collect() uses.
        DocWebViewActivityBack a = start(DocWebViewActivityBack.class,
                new Intent().putExtra("docurl", url).putExtra("channelid", 14));
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        waitFor(() -> text(a, R.id.doc_detail_channel_name).equals("风采"));
        a.findViewById(R.id.doc_detail_return_btn).performClick();
        assertTrue(a.isFinishing());

        WebViewActivity b = start(WebViewActivity.class, new Intent().putExtra("title", "指南").putExtra("url", url));
        assertEquals("指南", text(b, R.id.title));
        assertEquals(url, shadowOf((WebView) b.findViewById(R.id.webview)).getLastLoadedUrl());
        b.findViewById(R.id.backbtn).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void fileDocument() {
        String url = site() + "/fc/plan.pdf";
        FileDocActivity a = start(FileDocActivity.class,
                new Intent().putExtra("docurl", url).putExtra("n", "计划").putExtra("channelid", 14));
        TextView link = a.findViewById(R.id.filedoc);
        assertEquals("计划", link.getText().toString());
        waitFor(() -> text(a, R.id.doc_detail_channel_name).equals("风采"));
        // The link text is the "n" extra carrying a URLSpan; span 0 covers its two characters, and
        // clicking it starts ACTION_VIEW with the document url as data.
        URLSpan[] spans = ((android.text.Spanned) link.getText()).getSpans(0, 2, URLSpan.class);
        spans[0].onClick(link);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }
}
