/*
 * Gaining focus reuses ReplyImageClickListener.open with the activity's reply views, so the
 * buttons hide and the keyboard shows. Losing focus hides the keyboard through the window token of
 * the view that lost it.
 */
package com.zb.document;

import android.view.View;

/**
 * Focus on the reply text opens the reply box; losing it hides the soft input.
 */
final class ReplyFocusListener implements View.OnFocusChangeListener {
	final DocumentDetailActivity activity;

	ReplyFocusListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
			ReplyImageClickListener.open(activity, activity.replyEditText,
					activity.bottomButtonLayout, activity.replyEditTextLayout);
		else
			activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
