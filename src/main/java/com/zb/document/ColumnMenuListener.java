/*
 * Click handler that opens ListBaseActivity's options menu from an on-screen button.
 */
package com.zb.document;

import android.view.View;

/**
 * The column menu button opens the options menu.
 */
final class ColumnMenuListener implements View.OnClickListener {
	final ListBaseActivity activity;

	ColumnMenuListener(ListBaseActivity listbaseactivity) {
		activity = listbaseactivity;
	}

	public final void onClick(View view) {
		activity.openOptionsMenu();
	}
}
