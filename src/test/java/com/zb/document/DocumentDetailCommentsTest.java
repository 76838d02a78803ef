package com.zb.document;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.zb.PortalTest;
import com.zb.model.Comment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.zb.document.DocumentDetailActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The comment page of the document screen against the portal's comment endpoint. */
public class DocumentDetailCommentsTest extends PortalTest {
    static void flip(View tab) {
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void flipFirstPageAndMore() throws Exception {
        for (int i = 0; i < 21; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(site() + "/cmt/comment").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("docid=109&content=c" + i).getBytes());
            c.getInputStream().close();
        }
        DocumentDetailActivity a = open(item(109));
        flip(a.findViewById(R.id.toogle_tab));
        assertEquals(View.VISIBLE, a.commentsPage.getVisibility());
        assertEquals(View.GONE, a.originalPage.getVisibility());
        waitFor(() -> a.commentList.size() == 20);
        assertEquals(1, a.commentsList.getFooterViewsCount());
        Button more = (Button) a.bottomMoreView.findViewById(R.id.show_more_button);
        more.performClick();
        waitFor(() -> a.commentList.size() == 21);
        assertEquals("c0", ((Comment) a.commentList.get(20)).getContent());
        flip(a.commentsPage.findViewById(R.id.toogle_tab));
        assertEquals(View.VISIBLE, a.originalPage.getVisibility());
        assertEquals(View.GONE, a.commentsPage.getVisibility());
    }

    @Test
    public void replyBoxSendsWithLocation() throws Exception {
        DocumentDetailActivity a = open(item(110));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        shadowOf(a.locationManager).simulateLocation(fix);
        flip(a.findViewById(R.id.toogle_tab));
        a.commentsPage.findViewById(R.id.reply_img_button).performClick();
        assertEquals(View.VISIBLE, a.commentEditTextLayout.getVisibility());
        assertEquals(View.GONE, a.commentBottomButtonLayout.getVisibility());
        a.commentEditText.setText("很好");
        a.commentsPage.findViewById(R.id.reply_button).performClick();
        waitFor(() -> a.commentList.size() == 1);
        assertEquals("评论发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("很好", ((Comment) a.commentList.get(0)).getContent());
        assertEquals("网友(30.5,114.25)", ((Comment) a.commentList.get(0)).getAuthor());
        assertEquals(View.GONE, a.commentEditTextLayout.getVisibility());
    }

    @Test
    public void emptyCommentNotSent() throws Exception {
        DocumentDetailActivity a = open(item(111));
        click(a, R.id.reply_img_button);
        assertEquals(View.VISIBLE, a.replyEditTextLayout.getVisibility());
        click(a, R.id.reply_button);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        flip(a.findViewById(R.id.toogle_tab));
        waitFor(() -> a.commentsList.getAdapter() != null);
        assertEquals(0, a.commentList.size());
    }
}
