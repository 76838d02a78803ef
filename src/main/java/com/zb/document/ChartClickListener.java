/*
 * Holds the chart's load result; a tap on a loaded chart does nothing, and otherwise it re-runs
 * the checked radio button's handler.
 */
package com.zb.document;

import android.view.View;

/**
 * A tap on a chart that failed to load loads it again through its radio button.
 */
final class ChartClickListener implements View.OnClickListener {
	final StockActivity activity;
	private final boolean loaded;

	ChartClickListener(StockActivity stockactivity, boolean chartLoaded) {
		activity = stockactivity;
		loaded = chartLoaded;
	}

	public final void onClick(View view) {
		if (loaded)
			return;
		// onRadioButtonClicked ignores the checked button, so the choice is cleared first.
		View radio = activity.findViewById(activity.checkedRadioId);
		activity.checkedRadioId = 0;
		radio.performClick();
	}
}
