// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi), which can't be had.
package com.baidu.mapapi;

import android.app.Application;

/** The map engine: keeps the key and whether it runs. */
public class BMapManager {
    private final Application application;
    private String key;
    private boolean started;

    public BMapManager(Application application) {
        this.application = application;
    }

    /** listener is the SDK's general listener; the stand-in ignores it. */
    public boolean init(String key, Object listener) {
        this.key = key;
        return true;
    }

    public boolean start() {
        started = true;
        return true;
    }

    public boolean stop() {
        started = false;
        return true;
    }

    public void destroy() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public String getKey() {
        return key;
    }
}
