package com.zb.document;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.PortalTest;
import com.zb.cache.ChannelService;
import com.zb.hb.imagezoom.ImageViewZoomActivity;
import com.zb.listtype.ListTypeFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ImageTest extends PortalTest {

    static boolean shown(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable;
    }

    ImageActivity channelImage(int id) throws Exception {
        ChannelService cs = new ChannelService(context);
        cs.loadChannelInfo();
        cs.getChildren(13);
        Intent i = new Intent(context, ListTypeFactory.getActivityClass(context, "13")).putExtra("ChannelId", id);
        return Robolectric.buildActivity(ImageActivity.class, i).setup().get();
    }

    @Test
    public void channelImageOpensZoom() throws Exception {
        ImageActivity a = channelImage(31);
        ImageView img = (ImageView) a.findViewById(R.id.image_layout_img);
        waitFor(() -> shown(img));
        img.performClick();
        Intent zoom = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(site() + "/img/c1.png", zoom.getStringExtra("imageurl"));
        ImageViewZoomActivity z = Robolectric.buildActivity(ImageViewZoomActivity.class, zoom).setup().get();
        ImageView big = (ImageView) ((android.view.ViewGroup) z.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> shown(big));
        // two fingers spread apart: the picture grows
        float[] before = new float[9];
        big.getImageMatrix().getValues(before);
        pinch(z, android.view.MotionEvent.ACTION_DOWN, 1, 0);
        pinch(z, android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100);
        pinch(z, android.view.MotionEvent.ACTION_MOVE, 2, 200);
        pinch(z, android.view.MotionEvent.ACTION_MOVE, 2, 300);
        float[] after = new float[9];
        big.getImageMatrix().getValues(after);
        assertTrue(after[0] > before[0]);
    }

    /** A touch event of n fingers, spread apart by span around x = 200. */
    static void pinch(android.app.Activity a, int action, int n, float span) {
        android.view.MotionEvent.PointerProperties[] ids = new android.view.MotionEvent.PointerProperties[n];
        android.view.MotionEvent.PointerCoords[] at = new android.view.MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new android.view.MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new android.view.MotionEvent.PointerCoords();
            at[i].x = 200 + (i == 0 ? -span : span) / 2;
            at[i].y = 200;
        }
        long t = android.os.SystemClock.uptimeMillis();
        a.onTouchEvent(android.view.MotionEvent.obtain(t, t, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void unknownChannel() throws Exception {
        channelImage(999);
        assertEquals("没有找到相应的栏目信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryAtPosition() throws Exception {
        new ChannelService(context).loadChannelInfo();
        Intent i = new Intent(context, ImageGalleryActivity.class).putExtra("channelid", 11).putExtra("docid", 102)
                .putExtra("docurl", site() + "/news/102.xml").putExtra("position", 1);
        ImageGalleryActivity g = Robolectric.buildActivity(ImageGalleryActivity.class, i).setup().get();
        waitFor(() -> "2/3".equals(g.countView.getText().toString()));
        assertFalse(g.descView.getText().toString().isEmpty());
    }
}
