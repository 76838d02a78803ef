/*
 * Re-runs the handler of the radio button recorded in checkedRadioId.
 */
package com.zb.document;

import android.view.View;

/**
 * Reloads what the screen shows: the quote and the chosen period's chart.
 */
final class StockRefreshListener implements View.OnClickListener {
	final StockActivity activity;

	StockRefreshListener(StockActivity stockactivity) {
		activity = stockactivity;
	}

	public final void onClick(View view) {
		// The view is looked up before checkedRadioId is reset to 0, because after the reset the
		// chosen button would be lost.
		View checked = activity.findViewById(activity.checkedRadioId);
		activity.checkedRadioId = 0;
		activity.onRadioButtonClicked(checked);
	}
}
