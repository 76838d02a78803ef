/*
 * The click only forwards the activity's reply text and both layouts to open. ReplyFocusListener
 * calls open too, so both entry points switch the bottom bar the same way.
 */
package com.zb.document;

import android.view.View;
import android.widget.EditText;

/**
 * Opens the reply box of the original page: the inverse of the BACK branch of onKeyDown.
 */
final class ReplyImageClickListener implements View.OnClickListener {
	final DocumentDetailActivity activity;

	ReplyImageClickListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onClick(View view) {
		open(activity, activity.replyEditText, activity.bottomButtonLayout,
				activity.replyEditTextLayout);
	}

	/** Hides the buttons, shows the edit box, focuses it and shows the soft input. */
	static void open(DocumentDetailActivity activity, EditText editText, View buttonLayout,
			View editTextLayout) {
		buttonLayout.setVisibility(View.GONE);
		editTextLayout.setVisibility(View.VISIBLE);
		// The field gets focus before showSoftInput is asked for, so the keyboard opens for the
		// field that now holds focus.
		editText.requestFocus();
		activity.inputMethodManager.showSoftInput(editText, 0);
	}
}
