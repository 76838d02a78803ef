/*
 * Fetches one line over HTTP on this worker thread, splits its quoted part on commas and fills the
 * shared StockInfo instance. Only then does it signal uiHandler, so StockInfo should be read only
 * after what 1 arrives.
 */
package com.zb.document;

import com.zb.model.StockInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads the quote of stockCode from hq.sinajs.cn into StockInfo and posts what 1 to uiHandler, or
 * what 2 when it failed. The answer is
 * var hq_str_code="name,open,prevclose,price,high,low,bid,ask,volume,amount,(20 bid/ask),date,time,..";
 */
final class StockDataLoadThread extends Thread {
	final StockActivity activity;

	StockDataLoadThread(StockActivity stockactivity) {
		activity = stockactivity;
	}

	public final void run() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(
					"http://hq.sinajs.cn/list=" + activity.stockCode).openStream(), "UTF-8"));
			// Only the first line is read. A null line, or fewer than 32 fields, throws, and the
			// catch reports that as what 2.
			String line = reader.readLine();
			reader.close();
			// Takes the text between the first and last double quote. For var x="a,b"; the fields
			// are a and b.
			String[] f = line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')).split(",");
			StockInfo info = StockInfo.getInstance();
			info.setName(f[0]);
			info.setTodayOpen(f[1]);
			info.setYesterdayClose(f[2]);
			info.setCurrentPrice(f[3]);
			info.setTodayMax(f[4]);
			info.setTodayMin(f[5]);
			info.setTradeVolume(f[8]);
			info.setTradeMoney(f[9]);
			info.setDate(f[30]);
			info.setTime(f[31]);
			activity.uiHandler.sendEmptyMessage(1);
		} catch (Exception exception) {
			exception.printStackTrace();
			activity.uiHandler.sendEmptyMessage(2);
		}
	}
}
