/*
 * Calls finish on the StockActivity it holds for any click, whichever view raised it.
 */
package com.zb.document;

import android.view.View;

/**
 * Closes the stock screen.
 */
final class StockBackListener implements View.OnClickListener {
	final StockActivity activity;

	StockBackListener(StockActivity stockactivity) {
		activity = stockactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
