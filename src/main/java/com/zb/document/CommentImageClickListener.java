/*
 * Passes the click to ReplyImageClickListener.open with the comment page's edit text and layouts,
 * so both pages share one opening routine.
 */
package com.zb.document;

import android.view.View;

/**
 * Opens the reply box of the comment page.
 */
final class CommentImageClickListener implements View.OnClickListener {
	final DocumentDetailActivity activity;

	CommentImageClickListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onClick(View view) {
		ReplyImageClickListener.open(activity, activity.commentEditText,
				activity.commentBottomButtonLayout, activity.commentEditTextLayout);
	}
}
