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
        return (ImageActivity) Robolectric.buildActivity(ImageActivity.class, i).setup().get();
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
