/*
 * Passes the click to ReplyClickListener.send with the comment page's edit text and layouts, so
 * both pages share one send routine.
 */
package com.zb.document;

import android.view.View;

/**
 * Sends the reply of the comment page.
 */
final class CommentReplyClickListener implements View.OnClickListener {
	final DocumentDetailActivity activity;

	CommentReplyClickListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onClick(View view) {
		ReplyClickListener.send(activity, activity.commentEditText,
				activity.commentBottomButtonLayout, activity.commentEditTextLayout);
	}
}
