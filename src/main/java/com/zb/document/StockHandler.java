/*
 * Dispatches worker results on the UI thread to StockActivity's static helpers. Quote messages
 * refresh the text and hide the loading view, and chart messages set the chart image.
 */
package com.zb.document;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * what 1: the quote is in StockInfo; 2: the quote failed; 3: a chart (obj the bitmap, arg1 1
 * loaded, 0 failed, then a tap on the chart retries).
 */
final class StockHandler extends Handler {
	final StockActivity activity;

	StockHandler(StockActivity stockactivity) {
		activity = stockactivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			StockActivity.displayStockInfo(activity);
			StockActivity.hideLoading(activity);
			break;
		case 2:
			Toast.makeText(activity, "行情加载失败", Toast.LENGTH_SHORT).show();
			StockActivity.hideLoading(activity);
			break;
		case 3:
			ImageView chart = (ImageView) activity.findViewById(R.id.stock_chart);
			// A null obj clears the chart image.
			chart.setImageBitmap((Bitmap) message.obj);
			// Only arg1 == 1 counts as loaded; any other arg1 makes the chart act as failed.
			StockActivity.setChartClickListener(activity, chart, message.arg1 == 1);
			break;
		default:
			break;
		}
	}
}
