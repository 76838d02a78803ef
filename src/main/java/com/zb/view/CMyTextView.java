package com.zb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标题文本框：最多显示的字数取自 android:maxEms。
 */
public class CMyTextView extends TextView {

	public CMyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 最多显示的字数 */
	public int getMaxChars() {
		return getMaxEms();
	}

	/** 超过 maxChars 个字时截断并以“…”结尾；text 为 null 时返回 ""。 */
	public static String fitText(String text, int maxChars) {
		if (text == null)
			return "";
		if (maxChars <= 0 || text.length() <= maxChars)
			return text;
		return text.substring(0, Math.max(0, maxChars - 1)) + "…";
	}
}
