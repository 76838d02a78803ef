// Stand-in for the Baidu Frontia SDK (com.baidu.frontia), which can't be had.
package com.baidu.frontia.api;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.view.View;

/** Share service: keeps the client settings and the last shared content; no network. */
public class FrontiaSocialShare {
    public enum FrontiaTheme {
        LIGHT
    }

    private Context context;
    private final Map<String, String> clientIds = new HashMap<String, String>();
    private final Map<String, String> clientNames = new HashMap<String, String>();
    private FrontiaSocialShareContent lastContent;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setClientId(String mediaType, String clientId) {
        clientIds.put(mediaType, clientId);
    }

    public String getClientId(String mediaType) {
        return clientIds.get(mediaType);
    }

    public void setClientName(String mediaType, String clientName) {
        clientNames.put(mediaType, clientName);
    }

    public String getClientName(String mediaType) {
        return clientNames.get(mediaType);
    }

    /** Keeps the content and reports success to the listener at once. */
    public void show(View parent, FrontiaSocialShareContent content, FrontiaTheme theme,
            FrontiaSocialShareListener listener) {
        // The SDK's show opens a share menu and reports the outcome later; this stub shows
        // nothing, ignores theme and calls onSuccess at once.
        lastContent = content;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public FrontiaSocialShareContent getLastContent() {
        return lastContent;
    }
}
