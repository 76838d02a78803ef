package com.zb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新控件（CMyRefreshListView）中的列表。
 */
public class CMyListView extends ListView {

	public CMyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
