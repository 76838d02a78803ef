/*
 * One shared instance returning a fixed site, key and secret; nothing here can change them.
 */
package com.zb.auth;

/**
 * 第一种登录方式的会话配置：站点与应用的key/secret
 */
public class AuthSession {
	private static final AuthSession instance = new AuthSession();

	public static AuthSession getInstance() {
		return instance;
	}

	public String getSite() {
		return "sina";
	}

	public String getAppKey() {
		return "YOUR_SINAWEIBO_APP_KEY";
	}

	public String getAppSecret() {
		return "YOUR_SINAWEIBO_APP_SECRET";
	}
}
