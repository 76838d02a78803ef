package com.zb.document;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ListView;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.zb.PortalTest;
import com.zb.appupdate.FileUtil;
import com.zb.cache.ChannelService;
import com.zb.cache.DocumentCache;
import com.zb.hb.imagezoom.ImageViewZoomActivity;
import com.zb.model.DocItem;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** The document screen opened from the news list (channel 11) with the extras NewsListFragment.openDoc puts. */
public class DocumentDetailActivityTest extends PortalTest {
    static DocumentDetailActivity open(DocItem doc) {
        doc.setChannelId("11");
        Bundle b = new Bundle();
        b.putSerializable("doc", doc);
        b.putInt("docid", doc.getId());
        b.putBoolean("showotherinfo", true);
        b.putInt("channelid", 11);
        b.putString("docurl", doc.getUrl());
        DocumentDetailActivity a = Robolectric.buildActivity(DocumentDetailActivity.class,
                new Intent().putExtras(b)).setup().get();
        waitFor(() -> a.isFinishing() || a.progressBar.getVisibility() == View.GONE);
        return a;
    }

    /** The document's item of the channel's list (page 0 or 1). */
    static DocItem item(int id) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        new ChannelService(c).loadChannelInfo();
        for (Object o : new DocumentCache(c).loadPages(11, id / 121, 1))
            if (((DocItem) o).getId() == id)
                return (DocItem) o;
        return null;
    }

    static DocItem item(int id, String url) {
        Map m = new HashMap();
        m.put("id", "" + id);
        m.put("url", url);
        DocItem doc = new DocItem();
        doc.setProperties(m);
        return doc;
    }

    /** The document as a download a moment ago left it in the channel's cache. */
    void cache(int id, String property, String as) throws Exception {
        FileUtil.writeText(dir() + "/" + id + ".xml",
                "<document><property>" + property + "</property><as>" + as + "</as></document>");
    }

    String dir() {
        return new ChannelService(context).getChannelCachePath(11);
    }

    static void click(DocumentDetailActivity a, int id) {
        a.findViewById(id).performClick();
    }

    static Intent started(DocumentDetailActivity a, Class c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void showsTitleTimeSourceAndBody() throws Exception {
        DocumentDetailActivity a = open(item(101));
        assertEquals("市政府召开工作会议", a.titleText.getText().toString());
        assertEquals("2026-12-18 10:00", a.releaseTimeText.getText().toString());
        assertEquals("本站", a.sourceText.getText().toString());
        assertEquals("会议部署了年度重点工作。", a.contentText.getText().toString());
    }

    @Test
    public void wholePageInCacheDirWithItsImages() throws Exception {
        cache(105, "<wpage><![CDATA[<link href=\"{#rootpath}/default.css\"/>]]></wpage>",
                "<a url=\"" + site() + "/news/101.png\" t=\"20\"/>");
        DocumentDetailActivity a = open(item(105));
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertEquals("file:///" + dir() + "/105.html", shadowOf(a.webView).getLastLoadedUrl());
        assertTrue(FileUtil.readFile(dir() + "/105.html", "UTF-8").contains("file:///android_asset/default.css"));
        waitFor(() -> FileUtil.exists(dir() + "/101.png"));
        // the page's script taps the image
        Object js = shadowOf(a.webView).getJavascriptInterface("imagestool");
        assertTrue(js.getClass().getMethod("showimages", String.class).isAnnotationPresent(JavascriptInterface.class));
        ((DocumentDetailActivity.MyJavaScriptObject) js).showimages("101.png");
        ImageViewZoomActivity z = Robolectric.buildActivity(ImageViewZoomActivity.class,
                started(a, ImageViewZoomActivity.class)).setup().get();
        assertTrue(ImageTest.shown((android.widget.ImageView) ((ViewGroup) z.findViewById(android.R.id.content)).getChildAt(0)));
    }

    @Test
    public void oneImageTapOpensZoom() throws Exception {
        DocumentDetailActivity a = open(item(101));
        waitFor(() -> a.docImage.getVisibility() == View.VISIBLE);
        a.docImage.performClick();
        Intent i = started(a, ImageViewZoomActivity.class);
        assertEquals(site() + "/news/101.png", i.getStringExtra("imageurl"));
        assertEquals(11, i.getIntExtra("channelid", 0));
    }

    @Test
    public void galleryTapOpensThatImage() throws Exception {
        DocumentDetailActivity a = open(item(102));
        waitFor(() -> a.docImagesLayout.getVisibility() == View.VISIBLE);
        assertEquals(3, a.imageGallery.getCount());
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.gallery_point_linear)).getChildCount());
        a.imageGallery.performItemClick(null, 2, 2);
        Intent i = started(a, ImageGalleryActivity.class);
        assertEquals(2, i.getIntExtra("position", 0));
        assertEquals(102, i.getIntExtra("docid", 0));
    }

    @Test
    public void videoPlayButtonOpensPlayer() throws Exception {
        DocumentDetailActivity a = open(item(103));
        assertEquals(View.VISIBLE, a.videoButtonBg.getVisibility());
        click(a, R.id.playvideoBtn);
        assertEquals(site() + "/news/103.mp4", started(a, VideoPlayActivity.class).getStringExtra("url"));
    }

    @Test
    public void linkAttachmentOpens() throws Exception {
        DocumentDetailActivity a = open(item(104));
        assertEquals("办事指南", a.attachmentsText.getText().toString());
        ((Spanned) a.attachmentsText.getText()).getSpans(0, 4, URLSpan.class)[0].onClick(a.attachmentsText);
        assertEquals(site() + "/gk/guide.html", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void previousAndNextAcrossPages() throws Exception {
        DocumentDetailActivity a = open(item(120));
        click(a, R.id.next_btn);
        assertEquals(121, started(a, DocumentDetailActivity.class).getIntExtra("docid", 0));
        assertTrue(a.isFinishing());
        DocumentDetailActivity b = open(item(121));
        click(b, R.id.go_back_btn);
        assertEquals(120, started(b, DocumentDetailActivity.class).getIntExtra("docid", 0));
    }

    @Test
    public void collectListedInCollections() throws Exception {
        DocumentDetailActivity a = open(item(101));
        click(a, R.id.collection_btn);
        assertEquals("收藏成功", getTextOfLatestToast());
        assertTrue(DocumentCache.containsEntry(101));
        assertEquals(R.drawable.collect_iv_yes, shadowOf(a.collectionButton.getDrawable()).getCreatedFromResId());
        assertEquals(1, rows(a));
        CollectionsListActivity c = Robolectric.buildActivity(CollectionsListActivity.class).setup().get();
        assertEquals(1, ((ListView) c.findViewById(R.id.collections_listview)).getCount());
    }

    int rows(DocumentDetailActivity a) {
        Cursor c = a.cacheDatabase.getReadableDatabase()
                .rawQuery("select * from collections_tb where document_id = 101", null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void shareHandsContentToPanel() throws Exception {
        click(open(item(101)), R.id.share_btn);
        FrontiaSocialShareContent c = Frontia.getSocialShare().getLastContent();
        assertEquals("市政府召开工作会议", c.getTitle());
        assertEquals("会议部署了年度重点工作。", c.getContent());
        assertEquals(site() + "/news/101.xml", c.getLinkUrl());
        assertNotNull(c.getImageData());
        assertEquals("分享成功", getTextOfLatestToast());
    }

    @Test
    public void refreshTopAndBottomDownloadAgain() throws Exception {
        cache(101, "<doctitle>旧</doctitle>", "");
        DocumentDetailActivity a = open(item(101));
        assertEquals("旧", a.titleText.getText().toString());
        for (int id : new int[] { R.id.refresh, R.id.refresh_activity }) {
            cache(101, "<doctitle>旧</doctitle>", "");
            click(a, id);
            waitFor(() -> a.titleText.getText().toString().equals("市政府召开工作会议"));
        }
    }

    @Test
    public void closeButtonBackAndRightSwipe() throws Exception {
        DocumentDetailActivity a = open(item(106));
        click(a, R.id.back_home);
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        DocumentDetailActivity b = open(item(106));
        click(b, R.id.reply_img_button);
        back(b);
        assertFalse(b.replyEditTextLayout.isShown());
        assertFalse(b.isFinishing());
        back(b);
        assertTrue(b.isFinishing());
        assertEquals(1, shadowOf(b).getResultCode());
        DocumentDetailActivity c = open(item(106));
        for (int i = 0; i < 4; i++)
            c.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 10 + i * 100, 100, 0));
        assertTrue(c.isFinishing());
    }

    static void back(DocumentDetailActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void unsupportedUrlFailedLoadFirstAndLast() throws Exception {
        for (String url : new String[] { site() + "/gk/guide.html", null }) {
            DocumentDetailActivity a = open(item(201, url));
            assertEquals("文档格式暂不支持", getTextOfLatestToast());
            assertTrue(a.isFinishing());
            assertEquals(View.GONE, a.progressBar.getVisibility()); // nothing loads
        }
        assertEquals(View.VISIBLE, open(item(199, site() + "/news/199.xml")).noInfoText.getVisibility());
        click(open(item(101)), R.id.go_back_btn);
        assertEquals("当前已经是第一篇文档", getTextOfLatestToast());
        click(open(item(123)), R.id.next_btn);
        assertEquals("当前已经是最后一篇文档", getTextOfLatestToast());
    }

    @Test
    public void uncollectAndShareTextCut() throws Exception {
        DocumentDetailActivity a = open(item(101));
        click(a, R.id.collection_btn);
        click(a, R.id.collection_btn);
        assertEquals("已取消收藏", getTextOfLatestToast());
        assertFalse(DocumentCache.containsEntry(101));
        assertEquals(0, rows(a));
        assertEquals(R.drawable.collect_iv_no, shadowOf(a.collectionButton.getDrawable()).getCreatedFromResId());
        String text = new String(new char[150]).replace('\0', '文');
        cache(107, "<docabstract>" + text + "</docabstract>", "");
        click(open(item(107)), R.id.share_btn);
        assertEquals(140, Frontia.getSocialShare().getLastContent().getContent().length());
        cache(108, "<dochtmlcon>" + text + "</dochtmlcon>", "");
        click(open(item(108)), R.id.share_btn);
        assertEquals(100, Frontia.getSocialShare().getLastContent().getContent().length());
    }
}
