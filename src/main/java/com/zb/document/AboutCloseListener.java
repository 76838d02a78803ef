package com.zb.document;

import android.view.View;

/**
 * Click handler that finishes the about screen it was created for.
 */
final class AboutCloseListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutCloseListener(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
