/*
 * Handles a second authorization path. onCreate gets the authorize URL from WebAuthHelper, keyed
 * with the app key and secret held in AuthSession, and loads it in a WebView driven by
 * AuthorizeWebViewClient. saveAccessToken turns the callback parameters into values on the shared
 * TokenInfo.
 */
package com.zb.document;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zb.auth.AuthSession;
import com.zb.auth.WebAuthHelper;
import com.zb.model.TokenInfo;
import com.zb.appupdate.Logger;
import com.zb.appupdate.StringUtils;

public class AuthorizeActivity extends Activity {
	private final String tag="AuthorizationAct";

	// 解析授权回调中的token参数并保存
	static boolean saveAccessToken(String callbackParams) {
		boolean saved = false;
		TokenInfo tokenInfo = TokenInfo.getInstance();
		String site = AuthSession.getInstance().getSite();
		if (!StringUtils.isEmpty(callbackParams)) {
			String[] params = callbackParams.split("&");
			if (params.length >= 2) {
				String[] tokenPair = params[0].split("=");
				String[] expiresPair = params[1].split("=");
				if (site.equalsIgnoreCase("sina") && params.length >= 3) {
					String[] uidPair = params[2].split("=");
					if (uidPair.length == 2) {
						// The uid is stored even when the token or expiry pair below is malformed
						// and nothing else is saved.
						tokenInfo.setUid(uidPair[1]);
					}
				}
				if (tokenPair.length >= 2 && expiresPair.length >= 2) {
					tokenInfo.setAccessToken(tokenPair[1]);
					tokenInfo.setExpiresIn(expiresPair[1]);
					saved = true;
				}
			}
		}
		return saved;
	}

	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorize_layout);
		
 
		WebAuthHelper authHelper = WebAuthHelper.getInstance();
		authHelper.init();		
		authHelper.setKeys(AuthSession.getInstance().getAppKey(), AuthSession.getInstance().getAppSecret());
		
		String url =authHelper.getAuthUrl();
		
		Logger.info(tag,"onCreat()"+" "+"[Authoriz] url = " + url);

		WebView web = (WebView) findViewById(R.id.web);
		web.clearCache(true);
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setSupportZoom(true);
		web.getSettings().setBuiltInZoomControls(true);
		web.setWebViewClient(new AuthorizeWebViewClient(this));
		web.loadUrl(url);
		web.requestFocus();
		ActivityManager.getInstance().addActivity( this );
	}
 
}
