/*
 * Reads site settings from the private wcmsettings shared preferences: the site address, which has
 * a built-in default, and two flags stored as numeric strings where only "1" counts as on.
 */
package com.zb.hb.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wcm配置
 */
public final class WcmSettings {
	
	/**
	 * 获取站点地址
	 * @param context 上下文环境
	 * @return 站点地址Url
	 */
	public static String getAddress(Context context){
		
		SharedPreferences settings = context
				.getSharedPreferences("wcmsettings", Context.MODE_PRIVATE);
		String address = settings.getString("wcmaddress", "http://portal.example/");
		return address;
	}
	
	/**
	 * 获取同步模式
	 * @param context 上下文环境
	 * @return 如果启用了离线模式,返回true,否则返回false
	 */
	public static boolean isOffline(Context context){
		String runmode =String.valueOf(0);
		SharedPreferences settings = context
				.getSharedPreferences("wcmsettings", Context.MODE_PRIVATE);
		runmode = settings.getString("offline", runmode);
		// Integer.parseInt throws NumberFormatException if the stored value is not a number. The
		// default "0" means online mode.
		int offlineMode=Integer.parseInt(runmode);
		return (offlineMode == 1);
	}
	/**
	 * 获取自动推送  
	 * @param context
	 * @return 若自动设置，返回true ,否则返回false
	 */
	public static boolean isAutoPush(Context context){
		// Push defaults to on when the key is missing, while offline mode defaults to off.
		String autoPushValue="1"; //默认接受推送
		SharedPreferences settings = context
				.getSharedPreferences("wcmsettings", Context.MODE_PRIVATE);
		autoPushValue = settings.getString("autopush", autoPushValue);
		int autoPush=Integer.parseInt(autoPushValue);
		return (autoPush == 1);	
		}
}
