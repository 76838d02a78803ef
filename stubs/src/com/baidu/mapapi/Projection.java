// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had.
package com.baidu.mapapi;

import android.graphics.Point;

/** Converts points to screen pixels (plain equirectangular scale around the map centre). */
public class Projection {
    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    public Point toPixels(GeoPoint point, Point out) {
        if (out == null) {
            out = new Point();
        }
        GeoPoint c = mapView.getMapCenter();
        // pixels per microdegree: 256 * 2^zoom pixels span 360 degrees
        double scale = 256.0 * (1 << mapView.getZoomLevel()) / 360E6;
        out.x = mapView.getWidth() / 2
                + (int) Math.round((point.getLongitudeE6() - c.getLongitudeE6()) * scale);
        out.y = mapView.getHeight() / 2
                - (int) Math.round((point.getLatitudeE6() - c.getLatitudeE6()) * scale);
        return out;
    }
}
