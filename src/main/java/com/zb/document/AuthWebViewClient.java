/*
 * Only narrows the constructor to Authorize2Activity; all URL handling is inherited unchanged.
 */
package com.zb.document;

/**
 * 隐式授权(response_type=token)：与 AuthorizeWebViewClient 相同，捕获回调地址里的 access_token。
 */
final class AuthWebViewClient extends AuthorizeWebViewClient {
	AuthWebViewClient(Authorize2Activity authorize2Activity) {
		super(authorize2Activity);
	}
}
