// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had.
package com.baidu.mapapi;

import android.graphics.Canvas;

/** A layer drawn over the map by its MapView. */
public abstract class Overlay {
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }
}
