/*
 * Converts dip to pixels by the display density, rounding to nearest: 3 dip at density 1.5 gives
 * 5.
 */
package com.zb.appupdate;

import android.content.Context;

public final class DensityUtil {
	/** dip转换为像素 */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
