// Stand-in for the Baidu Frontia SDK (com.baidu.frontia), which can't be had.
package com.baidu.frontia;

import android.app.Application;

/** The application base class the SDK asks for; the stand-in needs no setup. */
public class FrontiaApplication extends Application {
}
