/*
 * Shows the preferences defined in R.xml.settings.
 */
package com.zb.document;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * 设置：站点地址、离线模式、自动推送，保存在 "wcmsettings" 中(WcmSettings读取)。
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before addPreferencesFromResource, so the inflated preferences read and
		// write wcmsettings instead of the default preferences file.
		getPreferenceManager().setSharedPreferencesName("wcmsettings");
		addPreferencesFromResource(R.xml.settings);
	}
}
