// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** A map area with no tiles: keeps centre, zoom and overlays, and draws the overlays. */
public class MapView extends View {
    GeoPoint center = new GeoPoint(0, 0);
    int zoom = 12;
    private boolean builtInZoomControls;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public Projection getProjection() {
        return projection;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public int getZoomLevel() {
        return zoom;
    }

    /**
     * Only stores the flag in this stub; the SDK's MapView shows on-screen zoom buttons when it is
     * on.
     */
    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    public boolean isBuiltInZoomControls() {
        return builtInZoomControls;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this, false);
        }
    }
}
