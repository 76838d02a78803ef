/*
 * Shows the official weibo detail screen by setting the official_weibo_detail layout in onCreate;
 * the logging tag and the ready and paused flags keep their initial values.
 */
package com.zb.document;

import android.app.Activity;
import android.os.Bundle;

public class OfficialWeiboDetailActivity extends Activity
{
    /**
     * 标题,用于日志打印
     */
    private String tag = "OfficialWeiboDetailActivity";

    /**
     * 页面呈现标识
     */
    private boolean isReady = false;

    /**
     * 界面暂停标识
     */
    private boolean isPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 界面初始化
        setContentView(R.layout.official_weibo_detail);
    }
}
