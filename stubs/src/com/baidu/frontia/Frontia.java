// Stand-in for the Baidu Frontia SDK (com.baidu.frontia), which can't be had.
package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaSocialShare;

/** SDK entry point: keeps the api key and hands out the share service. */
public class Frontia {
    private static String apiKey;

    private static final FrontiaSocialShare socialShare = new FrontiaSocialShare();

    public static boolean init(Context context, String key) {
        apiKey = key;
        return true;
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static FrontiaSocialShare getSocialShare() {
        return socialShare;
    }
}
