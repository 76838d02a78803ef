/*
 * Forwards every tab tap to ListBaseActivity.onTabClick with the tapped view, so the activity
 * decides which channel it stands for.
 */
package com.zb.document;

import android.view.View;

/**
 * A tap on a column tab selects that channel.
 */
final class TabClickListener implements View.OnClickListener {
	final ListBaseActivity activity;

	TabClickListener(ListBaseActivity listbaseactivity) {
		activity = listbaseactivity;
	}

	public final void onClick(View view) {
		activity.onTabClick(view);
	}
}
