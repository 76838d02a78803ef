/*
 * Settings for the implicit-grant login. One shared instance gets its client id and authorize URL
 * from whichever init method runs last. Until one runs, both getters return null. The static
 * helpers join AuthParams into a query string, with or without URL encoding.
 */
package com.zb.auth;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 第二种登录方式(隐式授权)的配置：站点、client id、回调地址与授权地址
 */
public class AuthConfig {
	private static final AuthConfig instance = new AuthConfig();
	/**
	 * No method here changes it.
	 */
	private String site = "sina";
	private String clientId;
	private String redirectUri = "YOUR_REDIRECT_URI";
	private String authorizeUrl;

	public static AuthConfig getInstance() {
		return instance;
	}

	public String getSite() {
		return site;
	}

	public void initSina(Context context) {
		clientId = "YOUR_SINAWEIBO_APP_KEY";
		authorizeUrl = "https://api.weibo.com/oauth2/authorize";
	}

	public void initQq() {
		clientId = "YOUR_QQ_APP_ID";
		authorizeUrl = "https://graph.qq.com/oauth2.0/authorize";
	}

	public void initWangyi() {
		clientId = "YOUR_WANGYI_CLIENT_ID";
		authorizeUrl = "https://api.t.163.com/oauth2/authorize";
	}

	public String getClientId() {
		return clientId;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public String getAuthorizeUrl() {
		return authorizeUrl;
	}

	/** key=value&...，键和值都做UTF-8 URL编码 */
	public static String encodeParams(AuthParams params) {
		return join(params, true);
	}

	/** key=value&...，不编码 */
	public static String encodeParamsPlain(AuthParams params) {
		return join(params, false);
	}

	private static String join(AuthParams params, boolean encode) {
		StringBuilder sb = new StringBuilder();
		try {
			// Pairs come out in insertion order because AuthParams keeps a LinkedHashMap.
			for (Map.Entry<String, String> e : params.params.entrySet()) {
				if (sb.length() > 0)
					sb.append('&');
				// Example: key a with value "x y" gives a=x+y when encoded and a=x y when plain.
				sb.append(encode ? URLEncoder.encode(e.getKey(), "UTF-8") : e.getKey()).append('=')
						.append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
			}
		} catch (UnsupportedEncodingException e) {
			// Java requires UTF-8 support, so this only wraps a checked exception that does not
			// occur in practice.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
