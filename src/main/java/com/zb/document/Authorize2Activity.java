/*
 * Runs a browser-based authorization for the site held in AuthConfig. It initializes that site's
 * settings, builds the authorize URL with a token response type and loads it in a WebView whose
 * client is an AuthWebViewClient built with this activity. The activity registers itself with
 * ActivityManager.
 */
package com.zb.document;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zb.auth.AuthClient;
import com.zb.auth.AuthConfig;
import com.zb.auth.AuthParams;
import com.zb.appupdate.Logger;

public class Authorize2Activity extends Activity {

	private final String tag="Authorize2Activity";
	
	/**
	 * 认证Client
	 */
	AuthClient authClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorize_layout);

		
		//初始化配置信息
		AuthConfig config = AuthConfig.getInstance();
		String siteString = config.getSite();

		// Only "sina", "qq" and "wangyi" trigger an init call, and any other site value leaves the
		// config untouched here. The init runs before the getters below read client id, redirect
		// URI and authorize URL.
		if(siteString.equals("sina")){
			config.initSina(this);
		}else if (siteString.equals("qq")) {
			config.initQq();
		}else if (siteString.equals("wangyi")) {
			config.initWangyi();
		}

		
		authClient = AuthClient.getInstance();
		
		
		AuthParams params = new AuthParams();
		
		AuthConfig authapp = AuthConfig.getInstance();
		params.put("client_id",authapp.getClientId());
		params.put("response_type","token");
		params.put("redirect_uri",authapp.getRedirectUri());
		// QQ gets no display parameter, and every other site asks for the mobile layout.
		if(!authapp.getSite().equalsIgnoreCase("qq")){
			params.put("display","mobile");
		}
		String url = AuthConfig.getInstance().getAuthorizeUrl();
		// With site "wangyi" the query is appended through encodeParamsPlain, while "sina" or "qq"
		// use encodeParams. In every case the URL is the authorize URL, then "?", then that query.
		if (authapp.getSite().equalsIgnoreCase("wangyi")) {
			url += "?" + AuthConfig.encodeParamsPlain(params);
		}else {
			url += "?" + AuthConfig.encodeParams(params);
		}
		Logger.info(tag,"onCreat()"+" "+"[Authoriz] url = " + url);

		WebView web = (WebView) findViewById(R.id.web);
		// clearCache(true) runs before the load, so no cached copy of the authorize page is
		// reused.
		web.clearCache(true);
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setSupportZoom(true);
		web.getSettings().setBuiltInZoomControls(true);
		web.setWebViewClient(new AuthWebViewClient(this));
		web.loadUrl(url);
		web.requestFocus();
		
		ActivityManager.getInstance().addActivity( this );
	}
}
