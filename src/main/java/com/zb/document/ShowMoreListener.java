/*
 * Does the same forwarding for ListBaseActivity screens: each click calls listMoreBtnOnClick with
 * the tapped view, and the listener keeps no state of its own.
 */
package com.zb.document;

import android.view.View;

/**
 * Forwards a tap on the list's more button to listMoreBtnOnClick.
 */
final class ShowMoreListener implements View.OnClickListener {
	final ListBaseActivity activity;

	ShowMoreListener(ListBaseActivity listbaseactivity) {
		activity = listbaseactivity;
	}

	public final void onClick(View view) {
		activity.listMoreBtnOnClick(view);
	}
}
