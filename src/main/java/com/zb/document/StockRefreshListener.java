package com.zb.document;

import android.view.View;

/**
 * Reloads the quote.
 */
final class StockRefreshListener implements View.OnClickListener {
	final StockActivity activity;

	StockRefreshListener(StockActivity stockactivity) {
		activity = stockactivity;
	}

	public final void onClick(View view) {
		activity.showLoading();
		new StockDataLoadThread(activity).start();
	}
}
