/*
 * Opens the comment page's reply box when the comment field gains focus and hides the soft
 * keyboard when it loses focus. It reuses ReplyImageClickListener.open with the comment page's
 * views.
 */
package com.zb.document;

import android.view.View;

/**
 * The comment page's copy of ReplyFocusListener.
 */
final class CommentFocusListener implements View.OnFocusChangeListener {
	final DocumentDetailActivity activity;

	CommentFocusListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
			ReplyImageClickListener.open(activity, activity.commentEditText,
					activity.commentBottomButtonLayout, activity.commentEditTextLayout);
		else
			activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
