/*
 * Exactly one of the two activity fields is set, by whichever constructor was used. onClick checks
 * listActivity first and otherwise uses detailActivity.
 */
package com.zb.document;

import android.view.View;

/**
 * Top-bar refresh. The document screen downloads the document again; the list screen reloads
 * with type 2 when online (canRefresh shows the toast otherwise).
 */
final class RefreshClickListener implements View.OnClickListener {
	private DocumentDetailActivity detailActivity;
	private ListBaseActivity listActivity;

	RefreshClickListener(DocumentDetailActivity documentdetailactivity) {
		detailActivity = documentdetailactivity;
	}

	RefreshClickListener(ListBaseActivity listbaseactivity) {
		listActivity = listbaseactivity;
	}

	public final void onClick(View view) {
		if (listActivity != null) {
			if (listActivity.canRefresh())
				listActivity.loadData(2);
			return;
		}
		// The refresh button stays hidden while the progress bar shows, which prevents a second
		// tap until DocumentHandler shows the button again on what 1 or 2.
		detailActivity.refreshButton.setVisibility(View.GONE);
		detailActivity.progressBar.setVisibility(View.VISIBLE);
		detailActivity.markNeedRefresh();
		new DocumentLoadThread(detailActivity).start();
	}
}
