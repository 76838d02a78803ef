/*
 * Turns the detail screen back with applyRotation(ORIGINAL); applyRotation and
 * DisplayNextViewListener carry out the flip.
 */
package com.zb.document;

import android.view.View;

/**
 * "原文" on the comment page flips back to the original page.
 */
final class CommentToggleClickListener implements View.OnClickListener {
	final DocumentDetailActivity activity;

	CommentToggleClickListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onClick(View view) {
		activity.applyRotation(DisplayNextViewListener.ORIGINAL);
	}
}
