/*
 * Click handler that finishes the map activity and closes the map screen.
 */
package com.zb.document;

import android.view.View;

final class MapCloseListener implements android.view.View.OnClickListener {
	final WCMMapActivity activity;

	MapCloseListener(WCMMapActivity wcmmapactivity) {
		activity = wcmmapactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
