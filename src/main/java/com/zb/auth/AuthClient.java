/*
 * Holds one eagerly created instance; the private constructor stops other instances.
 */
package com.zb.auth;

/**
 * 认证客户端(单例)
 */
public class AuthClient {
	private static final AuthClient instance = new AuthClient();

	private AuthClient() {
	}

	public static AuthClient getInstance() {
		return instance;
	}
}
