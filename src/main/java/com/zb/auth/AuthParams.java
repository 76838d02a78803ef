/*
 * Keeps parameters in insertion order for AuthConfig to join; a repeated key keeps its first
 * position but takes the new value.
 */
package com.zb.auth;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 授权请求参数，保持放入的顺序
 */
public class AuthParams {
	final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}
}
