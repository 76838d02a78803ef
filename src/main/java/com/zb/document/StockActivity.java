/*
 * Shows a quote screen for one fixed stock code, with price fields and a chart that can be
 * switched between minute, daily, weekly and monthly views. On creation it shows the loading
 * state, reads the channel title, then starts a background data load. Each newly chosen chart
 * button starts another data load and a chart download. The helper threads and handler receive
 * this activity and call back through the package-level static helpers displayStockInfo,
 * setChartClickListener and hideLoading. The shared StockInfo singleton supplies the values shown,
 * and showLoading and hideLoading switch the same four views in opposite ways.
 */
package com.zb.document;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zb.appupdate.StringUtils;
import com.zb.cache.ChannelService;
import com.zb.model.Channel;
import com.zb.model.StockInfo;
import com.zb.view.CMyTextView;

import java.text.DecimalFormat;

/**
 * 股票资讯界面
 * 
 */
public class StockActivity extends Activity {

	/**
	 * Fixed stock code. It is used both in the cached chart file name and in the remote chart URL.
	 */
	String stockCode = "sz300229";
	/**
	 * 上一次所选择的图表
	 */
	int checkedRadioId;
	RadioButton minKButton;
	/**
	 * Created with the activity itself, so it exists before onCreate starts any thread that might
	 * post to it.
	 */
	Handler uiHandler = new StockHandler(this);
	ImageView refreshButton;
	ProgressBar progressBar;
	LinearLayout stockDataLayout;
	RelativeLayout loadingLayout;
	// 当前手机屏幕的像素
	int screenWidth;
	int screenHeight;
	/***
	 * 当前频道信息
	 */
	private Channel channelInfo;
	int channelId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_layout);
		loadingLayout = (RelativeLayout) this.findViewById(R.id.loading_layout);
		stockDataLayout = (LinearLayout) this.findViewById(R.id.stock_data);
		refreshButton = (ImageView) this.findViewById(R.id.refresh);
		progressBar = (ProgressBar) this.findViewById(R.id.top_progressbar);
		loadingLayout.setVisibility(View.VISIBLE);
		stockDataLayout.setVisibility(View.GONE);
		minKButton = (RadioButton) this.findViewById(R.id.min_k);

		// Hides the refresh icon and shows the spinner until hideLoading reverses all four
		// visibility changes.
		showLoading();
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);

		this.screenWidth = wm.getDefaultDisplay().getWidth();
		this.screenHeight = wm.getDefaultDisplay().getHeight();

		ImageButton back = (ImageButton) this
				.findViewById(R.id.doc_detail_return_btn);
		back.setOnClickListener(new StockBackListener(this));
		refreshButton.setOnClickListener(new StockRefreshListener(this));
		// The launching intent must carry extras; getInt gives 0 when the ChannelId key is absent.
		Bundle b = this.getIntent().getExtras();
		this.channelId = b.getInt("ChannelId");
		int channelId = this.channelId;

		ChannelService cs = new ChannelService(
				this.getApplicationContext());
		// If the channel lookup fails, the stack trace is printed and the header title keeps its
		// layout default.
		try {
			Channel chn = cs.getChannel(channelId);
			this.channelInfo = chn;
			CMyTextView textView = (CMyTextView) this
					.findViewById(R.id.doc_detail_channel_name);
			int maxChars = textView.getMaxChars();
			textView.setText(CMyTextView.fitText(chn.getName(), maxChars));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This load starts on every creation, independent of any chart selection.
		StockDataLoadThread dataLoader = new StockDataLoadThread(this);
		dataLoader.start();
		// Simulates a tap on the minute chart button so it becomes the initial selection.
		this.minKButton.performClick();
	}

	/**
	 * A tap on the button that is already selected is ignored. checkedRadioId starts at 0 and
	 * resource ids are nonzero, so the first tap always gets through. Otherwise the method records
	 * the new selection, reloads the quote data, shows the loading state and starts the chart
	 * thread that matches the button.
	 */
	public void onRadioButtonClicked(View view) {
		RadioButton rb = (RadioButton) view;
		if (rb.getId() == this.checkedRadioId) {
			return;
		}
		this.checkedRadioId = rb.getId();
		StockDataLoadThread dataLoader = new StockDataLoadThread(this);
		dataLoader.start();
		this.showLoading();

		switch (rb.getId()) {
		case R.id.min_k:
			// Each chart thread gets a local file name and a remote GIF address. For example, the
			// daily button gives "sz300229_daily.png" and ".../newchart/daily/n/sz300229.gif".
			ChartLoadThread minDataLoader = new ChartLoadThread(this,
					this.stockCode + "_min.png",
					"http://image.sinajs.cn/newchart/min/n/" + stockCode
							+ ".gif");
			minDataLoader.start();
			break;
		case R.id.dailay_k:
			ChartLoadThread dailyDataLoader = new ChartLoadThread(this,
					this.stockCode + "_daily.png",
					"http://image.sinajs.cn/newchart/daily/n/" + stockCode
							+ ".gif");
			dailyDataLoader.start();

			break;
		case R.id.weekly_k:
			ChartLoadThread weeklyDataLoader = new ChartLoadThread(this,
					this.stockCode + "_weekly.png",
					"http://image.sinajs.cn/newchart/weekly/n/" + stockCode
							+ ".gif");
			weeklyDataLoader.start();
			break;
		case R.id.monthly_k:
			ChartLoadThread monthlyDataLoader = new ChartLoadThread(this,
					this.stockCode + "_monthly.png",
					"http://image.sinajs.cn/newchart/monthly/n/" + stockCode
							+ ".gif");
			monthlyDataLoader.start();

			break;
		default:
			break;
		}
	}

	final void showLoading() {
		this.refreshButton.setVisibility(View.GONE);
		this.progressBar.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		stockDataLayout.setVisibility(View.GONE);
	}

	/**
	 * An empty value leaves the view unchanged. current is the baseline price. Both strings must
	 * parse as floats where they are compared, otherwise parseFloat throws NumberFormatException.
	 */
	final void updateTextView(int viewId, String value, String current,
			boolean changeColor) {
		if (!StringUtils.isEmpty(value)) {
			if (viewId == R.id.current_price) {
				TextView tv = (TextView) this.findViewById(R.id.current_price);
				tv.setText(value);
				if (StringUtils.isEmpty(current)) {
					return;
				}
				// The change is the value minus the baseline, shown with two decimals. Example:
				// value "10.50", baseline "10.00" gives a change of 0.50 and 0.50 / 10.00 * 100 =
				// "5.00%".
				float fvalue = Float.parseFloat(value);
				float fcurrent = Float.parseFloat(current);
				float deltaValue = fvalue - fcurrent;
				TextView changeValueTv = (TextView) this
						.findViewById(R.id.change_value);
				TextView changePercentageTv = (TextView) this
						.findViewById(R.id.change_percentage);
				ImageView trendImageView = (ImageView) this
						.findViewById(R.id.trend_flag);
				DecimalFormat df = new DecimalFormat("0.00");
				changeValueTv.setText(df.format(deltaValue));

				String percentageValue = df.format((deltaValue / fcurrent) * 100);
				changePercentageTv.setText(percentageValue + "%");
				ColorStateList csl = null;
				// A rise is red with the rise flag, no change is black with the flag hidden, and a
				// fall is green with the down flag. All three texts use the same colour.
				if (deltaValue > 0) {
					csl = this.getResources().getColorStateList(R.color.red);
					trendImageView
							.setImageResource(R.drawable.rise_flag);
					trendImageView.setVisibility(View.VISIBLE);
				} else if (deltaValue == 0) {
					csl = this.getResources().getColorStateList(R.color.black);
					trendImageView.setVisibility(View.GONE);
				} else {
					csl = this.getResources().getColorStateList(R.color.green);
					trendImageView
							.setImageResource(R.drawable.down_flg);
					trendImageView.setVisibility(View.VISIBLE);
				}
				if (csl != null) {
					tv.setTextColor(csl);
					changeValueTv.setTextColor(csl);
					changePercentageTv.setTextColor(csl);
				}
			} else {
				// For every other view the text is always set. Colour is applied only when
				// changeColor is true and a baseline exists, using the same red, black and green
				// rule without a flag.
				TextView tv = (TextView) this.findViewById(viewId);
				tv.setText(value);
				if (changeColor) {
					if (!StringUtils.isEmpty(value)
							&& !StringUtils.isEmpty(current)) {
						float fvalue = Float.parseFloat(value);
						float fcurrent = Float.parseFloat(current);
						ColorStateList csl = null;
						if (fvalue > fcurrent) {
							csl = this.getResources().getColorStateList(
									R.color.red);
						} else if (fvalue == fcurrent) {
							csl = this.getResources().getColorStateList(
									R.color.black);
						} else {
							csl = this.getResources().getColorStateList(
									R.color.green);
						}
						if (csl != null) {
							tv.setTextColor(csl);
						}
					}
				}
			}
		}

	}

	/**
	 * 将当前股票数据填充到界面，涨跌颜色以昨日收盘价为基准
	 */
	static void displayStockInfo(StockActivity activity) {
		// Every comparison uses yesterday's close as the baseline. The name, date and time,
		// yesterday's close and both trade totals are shown without colour.
		StockInfo stockInfo = StockInfo.getInstance();
		String yesterdayClose = stockInfo.getYesterdayClose();
		activity.updateTextView(R.id.stock_name, stockInfo.getName(),
				yesterdayClose, false);
		activity.updateTextView(R.id.current_price,
				stockInfo.getCurrentPrice(), yesterdayClose, true);
		activity.updateTextView(R.id.stock_datetime, stockInfo.getDate()
				+ " " + stockInfo.getTime(), null, false);
		activity.updateTextView(R.id.today_open, stockInfo.getTodayOpen(),
				yesterdayClose, true);
		activity.updateTextView(R.id.yesterday_close, yesterdayClose, null,
				false);
		activity.updateTextView(R.id.today_max, stockInfo.getTodayMax(),
				yesterdayClose, true);
		activity.updateTextView(R.id.today_min, stockInfo.getTodayMin(),
				yesterdayClose, true);
		String tradeSum = stockInfo.getTradeVolume();
		if (!StringUtils.isEmpty(tradeSum)) {
			// 成交量按手显示（1手 = 100股）
			long hands = Long.parseLong(tradeSum) / 100L;
			// Integer division drops the remainder. For example, a volume of "123456" becomes
			// "1234手".
			tradeSum = Long.toString(hands) + "手";
		}
		activity.updateTextView(R.id.trade_sum, tradeSum, null, false);
		String tradeMoney = stockInfo.getTradeMoney();
		if (!StringUtils.isEmpty(tradeMoney)) {
			// The amount is shown in units of ten thousand with two decimals. For example,
			// "1234567" becomes 123.4567 and is shown as "123.46万".
			double tenThousands = Double.parseDouble(tradeMoney) / 10000.0;
			DecimalFormat df = new DecimalFormat("0.00");
			tradeMoney = df.format(tenThousands) + "万";
		}
		activity.updateTextView(R.id.trade_mone, tradeMoney, null, false);
	}

	/**
	 * The loaded flag is passed to the new ChartClickListener, so the click behaviour depends on
	 * the chart state at the moment of the call.
	 */
	static void setChartClickListener(StockActivity activity,
			ImageView chartView, boolean loaded) {
		chartView.setOnClickListener(new ChartClickListener(activity, loaded));
	}

	/**
	 * Exact inverse of showLoading: the refresh icon and data area become visible, and the spinner
	 * and loading panel are hidden.
	 */
	static void hideLoading(StockActivity activity) {
		activity.refreshButton.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.stockDataLayout.setVisibility(View.VISIBLE);
	}
}
