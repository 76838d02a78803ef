/*
 * Back button of the file document screen: finishing the activity returns to the screen beneath
 * it.
 */
package com.zb.document;

import android.view.View;

final class FileDocBackListener implements View.OnClickListener {
	final FileDocActivity activity;

	FileDocBackListener(FileDocActivity fileDocActivity) {
		activity = fileDocActivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
