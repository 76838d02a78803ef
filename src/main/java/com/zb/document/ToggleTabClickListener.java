/*
 * Builds the comment list, its adapter and the first load lazily on the first tap. On every tap it
 * then rotates to the COMMENTS side through applyRotation.
 */
package com.zb.document;

import android.view.View;

import com.zb.hb.adapter.CommentAdapter;

import java.util.ArrayList;

/**
 * Flips to the comment page. The first flip sets up the comment list and loads its first page.
 */
final class ToggleTabClickListener implements View.OnClickListener {
	final DocumentDetailActivity activity;

	ToggleTabClickListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onClick(View view) {
		// A null commentList marks the first flip; later flips skip the reload and keep the
		// comments already loaded.
		if (activity.commentList == null) {
			activity.commentList = new ArrayList();
			// The adapter holds this same list, so entries appended to commentList show through
			// it.
			activity.commentsAdapter = new CommentAdapter(activity, activity.commentList);
			activity.commentsList.setAdapter(activity.commentsAdapter);
			activity.listMoreBtnOnClick(view);
		}
		activity.applyRotation(DisplayNextViewListener.COMMENTS);
	}
}
