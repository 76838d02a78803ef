/*
 * Forwards a tap on any view it is set on to DocumentDetailActivity.listMoreBtnOnClick, passing
 * the tapped view along.
 */
package com.zb.document;

import android.view.View;

final class ShowMoreClickListener implements View.OnClickListener {
	final DocumentDetailActivity activity;

	ShowMoreClickListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onClick(View view) {
		activity.listMoreBtnOnClick(view);
	}
}
