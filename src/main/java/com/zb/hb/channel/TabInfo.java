package com.zb.hb.channel;

import android.os.Bundle;

/** 频道信息 */
final class TabInfo {
	/**
	 * One per added tab; fragmentClass and args feed TabPagerAdapter.getItem(int).
	 */
	final Class fragmentClass;
	private final String tag;
	final Bundle args;

	TabInfo(String tag, Class clss, Bundle bundle) {
		this.tag = tag;
		this.fragmentClass = clss;
		this.args = bundle;
	}

}
