package com.zb.model;

/**
 * 授权得到的令牌
 */
public class TokenInfo {
	private static final TokenInfo instance = new TokenInfo();
	private String uid;
	private String accessToken;
	private String expiresIn;

	public static TokenInfo getInstance() {
		return instance;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
}
