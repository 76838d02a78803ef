/*
 * Turns the first back-key press into an exit confirmation dialog for every activity that extends
 * this class.
 */
package com.zb.document;

import android.app.Activity;
import android.view.KeyEvent;

import com.zb.appupdate.AppUtils;

/**
 * 基础的Activity，捕获手机的按键事件
 * 其他Activity需要继承自该Activity，否则,无法捕获对应的按键事件
 */
public class BaseActivity extends Activity {

	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isEvent = false;
    	// A held back key sends repeats with a count above zero. Those go to the default handling,
    	// so one press opens one dialog.
    	if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
    	    AppUtils.showExitConfirmDialog(this);
    		isEvent = true;
    	} else {
    		isEvent = super.onKeyDown(keyCode, event);
    	}
    	return isEvent;
    }
}
