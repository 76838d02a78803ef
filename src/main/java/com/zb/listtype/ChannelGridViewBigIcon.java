/*
 * A ChannelList shown as a GridView, whose column count comes from the screen width and the icon
 * width set by setImageWidth.
 */
package com.zb.listtype;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * 大图标的子频道网格,列数按图标宽度计算
 */
public class ChannelGridViewBigIcon extends ChannelList {
    private int imageWidth = 0;

    public ChannelGridViewBigIcon(Context context) {
        super(context);
    }

    public void setImageWidth(int width) {
        imageWidth = width;
    }

    @Override
    public boolean isListView() {
        return false;
    }

    @Override
    public void prepareView(Context ctx, AbsListView view) {
        // With a 720 px screen, imageWidth 200 gives 3 columns and 800 gives max(1, 0) = 1, while
        // an unset width of 0 gives 2. The view must be a GridView.
        int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        ((GridView) view).setNumColumns(imageWidth > 0 ? Math.max(1, screenWidth / imageWidth) : 2);
    }
}
