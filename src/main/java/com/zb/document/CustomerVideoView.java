package com.zb.document;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/*
 * 自定义的VideoView
 */
public class CustomerVideoView extends VideoView {

	/**
	 * 构造方法
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
    public CustomerVideoView(Context context, AttributeSet attrs, int defStyle) {
        // Passes the style attribute through unchanged.
        super(context, attrs, defStyle);
    }
    
    /**
     * 构造方法
     * @param context
     * @param attrs
     */
    public CustomerVideoView(Context context, AttributeSet attrs) {
        // Layout inflation calls this two-argument form, so the view can be declared in XML.
        super(context, attrs);
    }
}
