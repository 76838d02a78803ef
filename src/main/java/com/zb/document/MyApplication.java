/*
 * Application class that only runs the startup of FrontiaApplication.
 */
package com.zb.document;

import com.baidu.frontia.FrontiaApplication;

public class MyApplication extends FrontiaApplication
{
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
