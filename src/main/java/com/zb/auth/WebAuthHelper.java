/*
 * Builds the mobile authorize URL with response_type token from the key stored by setKeys and the
 * redirect URI from AuthConfig. The shared instance keeps the key between calls.
 */
package com.zb.auth;

/**
 * 生成网页授权地址。调用顺序：init，setKeys，getAuthUrl。
 */
public class WebAuthHelper {
	private static final WebAuthHelper instance = new WebAuthHelper();
	private String appKey;

	public static WebAuthHelper getInstance() {
		return instance;
	}

	/** 清除上次设置的key */
	public void init() {
		appKey = null;
	}

	/** 隐式授权只用到key，secret不发给网页 */
	public void setKeys(String key, String secret) {
		appKey = key;
	}

	/** 新浪微博隐式授权地址，回调带回access_token */
	public String getAuthUrl() {
		AuthParams params = new AuthParams();
		// The key is null after init until setKeys stores one, so setKeys has to run first.
		params.put("client_id", appKey);
		params.put("response_type", "token");
		params.put("redirect_uri", AuthConfig.getInstance().getRedirectUri());
		params.put("display", "mobile");
		return "https://api.weibo.com/oauth2/authorize?" + AuthConfig.encodeParams(params);
	}
}
