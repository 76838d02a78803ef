// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had.
package com.baidu.mapapi;

/** Moves and zooms its MapView. */
public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
        mapView.invalidate();
    }

    public int setZoom(int zoom) {
        mapView.zoom = Math.max(3, Math.min(18, zoom));
        mapView.invalidate();
        return mapView.zoom;
    }
}
