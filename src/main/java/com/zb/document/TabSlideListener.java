/*
 * Defers the tab switch until the slide animation ends. Only then is the tab marked selected,
 * scrolled into view and loadData called with 1, in that order; start and repeat need no action.
 */
package com.zb.document;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the slide bar reaches the tapped tab: select the tab, scroll it into view and load its
 * channel.
 */
final class TabSlideListener implements Animation.AnimationListener {
	final ListBaseActivity activity;
	private final View tab;

	TabSlideListener(ListBaseActivity listbaseactivity, View view) {
		activity = listbaseactivity;
		tab = view;
	}

	public final void onAnimationEnd(Animation animation) {
		tab.setSelected(true);
		activity.scrollToSelectedTab();
		activity.loadData(1);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
