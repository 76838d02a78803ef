package com.zb.model;

/**
 * 股票行情(单例),各项为行情字符串中的原值
 */
public class StockInfo {
	private static final StockInfo instance = new StockInfo();
	private String name; // 名称
	private String todayOpen; // 今日开盘价
	private String yesterdayClose; // 昨日收盘价
	private String currentPrice; // 当前价
	private String todayMax; // 今日最高价
	private String todayMin; // 今日最低价
	private String tradeVolume; // 成交量(股)
	private String tradeMoney; // 成交金额(元)
	private String date; // 日期
	private String time; // 时间

	public static StockInfo getInstance() {
		return instance;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTodayOpen() {
		return todayOpen;
	}

	public void setTodayOpen(String todayOpen) {
		this.todayOpen = todayOpen;
	}

	public String getYesterdayClose() {
		return yesterdayClose;
	}

	public void setYesterdayClose(String yesterdayClose) {
		this.yesterdayClose = yesterdayClose;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getTodayMax() {
		return todayMax;
	}

	public void setTodayMax(String todayMax) {
		this.todayMax = todayMax;
	}

	public String getTodayMin() {
		return todayMin;
	}

	public void setTodayMin(String todayMin) {
		this.todayMin = todayMin;
	}

	public String getTradeVolume() {
		return tradeVolume;
	}

	public void setTradeVolume(String tradeVolume) {
		this.tradeVolume = tradeVolume;
	}

	public String getTradeMoney() {
		return tradeMoney;
	}

	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
