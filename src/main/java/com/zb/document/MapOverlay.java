/*
 * Draws the marker for BaiduMapsActivity's geoPoint each time the map draws its overlays. The
 * point is projected to screen pixels and marked with a red dot of radius 8. When a title is set,
 * the title is drawn 12 pixels to the right of the dot.
 */
package com.zb.document;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;

/**
 * 在地图的坐标点上画一个标记和标题。
 */
final class MapOverlay extends Overlay {
	final BaiduMapsActivity activity;

	MapOverlay(BaiduMapsActivity baiduMapsActivity) {
		activity = baiduMapsActivity;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// The shadow pass is skipped, so the marker is painted once per draw.
		if (shadow)
			return;
		Point point = new Point();
		mapView.getProjection().toPixels(activity.geoPoint, point);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		canvas.drawCircle(point.x, point.y, 8, paint);
		if (activity.title != null) {
			paint.setTextSize(24);
			canvas.drawText(activity.title, point.x + 12, point.y, paint);
		}
	}
}
