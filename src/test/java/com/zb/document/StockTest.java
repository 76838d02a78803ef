/*
 * Drives StockActivity against the test portal's quote data: formatted quote fields and their
 * colours, per-period chart images cached as PNG files under the cache root, refresh, and the
 * rise/fall/unchanged colouring done by updateTextView. open() loads the channel tree, including
 * channel 12's children, before building the activity. Each test first waits until the data layout
 * is visible and the chart holds a bitmap, because both load asynchronously after setup.
 */
package com.zb.document;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.PortalTest;
import com.zb.cache.ChannelService;
import com.zb.listtype.ListTypeFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

public class StockTest extends PortalTest {

    StockActivity open() throws Exception {
        ChannelService cs = new ChannelService(context);
        cs.loadChannelInfo();
        cs.getChildren(12);
        // ListTypeFactory's class for list type "10" only sets the intent's component; the
        // activity is always built as StockActivity, with ChannelId 23.
        Intent i = new Intent(context, ListTypeFactory.getActivityClass(context, "10")).putExtra("ChannelId", 23);
        return Robolectric.buildActivity(StockActivity.class, i).setup().get();
    }

    String text(StockActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    int color(StockActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    /**
     * True only when the chart view holds a BitmapDrawable with a non-null bitmap; a failed load
     * leaves something else, which fallingRisingUnchangedAndFailedChart waits for.
     */
    static boolean chart(StockActivity a) {
        return ((ImageView) a.findViewById(R.id.stock_chart)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) a.findViewById(R.id.stock_chart)).getDrawable()).getBitmap() != null;
    }

    @Test
    public void quoteChartsRefreshReturn() throws Exception {
        StockActivity a = open();
        waitFor(() -> a.stockDataLayout.getVisibility() == View.VISIBLE && chart(a));
        assertEquals("拓尔思", text(a, R.id.stock_name));
        assertEquals("20.50", text(a, R.id.current_price));
        assertEquals("0.50", text(a, R.id.change_value));
        assertEquals("2.50%", text(a, R.id.change_percentage));
        // The change of 0.50 to a price of 20.50 implies a reference of 20.00, and 0.50 / 20.00
        // gives the 2.50% shown; a price above its reference is red.
        assertEquals(a.getResources().getColor(R.color.red), color(a, R.id.current_price));
        assertEquals("12345手", text(a, R.id.trade_sum));
        assertEquals("2530.00万", text(a, R.id.trade_mone));
        a.findViewById(R.id.dailay_k).performClick();
        // Charts are cached as <stockCode>_daily.png and so on; overwriting the file with three
        // bytes lets length() > 3 show a fresh download.
        java.io.File daily = new java.io.File(com.zb.appupdate.PathUtil.getCacheRoot(), "sz300229_daily.png");
        waitFor(daily::exists);
        // chosen again, the period's chart is fetched anew over the cached one
        com.zb.appupdate.FileUtil.writeText(daily.getPath(), "old");
        a.findViewById(R.id.min_k).performClick();
        a.findViewById(R.id.dailay_k).performClick();
        waitFor(() -> daily.length() > 3);
        // 刷新 fetches the chosen period's chart as well as the quote
        com.zb.appupdate.FileUtil.writeText(daily.getPath(), "old");
        a.findViewById(R.id.refresh).performClick();
        // Refresh shows the loading layout at once, before the new data arrives.
        assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
        waitFor(() -> a.stockDataLayout.getVisibility() == View.VISIBLE && daily.length() > 3);
        a.findViewById(R.id.doc_detail_return_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void fallingRisingUnchangedAndFailedChart() throws Exception {
        StockActivity a = open();
        waitFor(() -> a.stockDataLayout.getVisibility() == View.VISIBLE && chart(a));
        // 19.00 against 20.00 gives -1.00 in green and shows the trend flag; equal values give
        // black and hide it; 20.80 against 20.00 on today_max gives red.
        a.updateTextView(R.id.current_price, "19.00", "20.00", true);
        assertEquals("-1.00", text(a, R.id.change_value));
        assertEquals(a.getResources().getColor(R.color.green), color(a, R.id.change_percentage));
        assertEquals(View.VISIBLE, a.findViewById(R.id.trend_flag).getVisibility());
        a.updateTextView(R.id.current_price, "20.00", "20.00", true);
        assertEquals(a.getResources().getColor(R.color.black), color(a, R.id.current_price));
        assertEquals(View.GONE, a.findViewById(R.id.trend_flag).getVisibility());
        a.updateTextView(R.id.today_max, "20.80", "20.00", true);
        assertEquals(a.getResources().getColor(R.color.red), color(a, R.id.today_max));
        // a chart that fails, then a tap retries it
        a.stockCode = "sz000000";
        a.findViewById(R.id.weekly_k).performClick();
        // The unknown code sz000000 makes the weekly chart fail, so chart() turns false; tapping
        // the chart after restoring the code loads it again.
        waitFor(() -> !chart(a));
        a.stockCode = "sz300229";
        a.findViewById(R.id.stock_chart).performClick();
        waitFor(() -> chart(a));
    }
}
