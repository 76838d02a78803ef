/*
 * Gives each TabHost tab a new empty View with zero minimum size, so the tabs carry no content of
 * their own. The tag argument is ignored.
 */
package com.zb.hb.channel;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/** 标签内容工厂：内容由 ViewPager 显示，标签本身只需一个 0x0 的空视图 */
final class TabViewFactory implements TabHost.TabContentFactory {
	private final Context context;

	TabViewFactory(Context context) {
		this.context = context;
	}

	public View createTabContent(String tag) {
		View v = new View(context);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
}
