// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had.
package com.baidu.mapapi;

import android.app.Activity;

/** Base activity of a screen holding a MapView. */
public abstract class MapActivity extends Activity {
    private BMapManager mapManager;

    public boolean initMapActivity(BMapManager manager) {
        mapManager = manager;
        return manager != null;
    }

    public BMapManager getMapManager() {
        return mapManager;
    }

    protected abstract boolean isRouteDisplayed();
}
