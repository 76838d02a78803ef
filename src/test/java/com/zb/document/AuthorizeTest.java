package com.zb.document;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zb.PortalTest;
import com.zb.auth.AuthConfig;
import com.zb.model.TokenInfo;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AuthorizeTest extends PortalTest {
    static Field field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static String token(String name) throws Exception {
        return (String) field(TokenInfo.getInstance(), name).get(TokenInfo.getInstance());
    }

    /** Loads the page, then hands it the redirect; returns whether the client took the url. */
    static boolean redirect(Activity a, String url) {
        WebView web = (WebView) a.findViewById(R.id.web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        return client.shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void authorize() throws Exception {
        Activity a = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        assertEquals("https://api.weibo.com/oauth2/authorize?client_id=YOUR_SINAWEIBO_APP_KEY&response_type=token"
                + "&redirect_uri=YOUR_REDIRECT_URI&display=mobile",
                shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadedUrl());
        assertTrue(redirect(a, "YOUR_REDIRECT_URI#access_token=t1&expires_in=3600&uid=77"));
        assertEquals("t1", token("accessToken"));
        assertEquals("3600", token("expiresIn"));
        assertEquals("77", token("uid"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void authorize2() throws Exception {
        Activity a = Robolectric.buildActivity(Authorize2Activity.class).setup().get();
        assertEquals("https://api.weibo.com/oauth2/authorize?client_id=YOUR_SINAWEIBO_APP_KEY&response_type=token"
                + "&redirect_uri=YOUR_REDIRECT_URI&display=mobile",
                shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadedUrl());
        assertTrue(redirect(a, "YOUR_REDIRECT_URI#access_token=t2&expires_in=60"));
        assertEquals("t2", token("accessToken"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void redirectsWithoutFullToken() throws Exception {
        Activity a = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        Activity b = Robolectric.buildActivity(Authorize2Activity.class).setup().get();
        for (Activity x : new Activity[] { a, b }) {
            assertFalse(redirect(x, "https://api.weibo.com/oauth2/login?display=mobile"));
            assertFalse(redirect(x, "YOUR_REDIRECT_URI#access_token=t3"));
            assertFalse(redirect(x, "YOUR_REDIRECT_URI#access_token=t3&expires_in="));
            assertFalse(x.isFinishing());
        }
        assertNotEquals("t3", token("accessToken"));
    }

    @Test
    public void siteQueries() throws Exception {
        AuthConfig config = AuthConfig.getInstance();
        String[] sites = { "sina", "https://api.weibo.com/oauth2/authorize?client_id=YOUR_SINAWEIBO_APP_KEY"
                + "&response_type=token&redirect_uri=app%3A%2F%2Fcb&display=mobile",
                "qq", "https://graph.qq.com/oauth2.0/authorize?client_id=YOUR_QQ_APP_ID"
                + "&response_type=token&redirect_uri=app%3A%2F%2Fcb",
                "wangyi", "https://api.t.163.com/oauth2/authorize?client_id=YOUR_WANGYI_CLIENT_ID"
                + "&response_type=token&redirect_uri=app://cb&display=mobile" };
        field(config, "redirectUri").set(config, "app://cb");
        try {
            for (int i = 0; i < sites.length; i += 2) {
                field(config, "site").set(config, sites[i]);
                Activity a = Robolectric.buildActivity(Authorize2Activity.class).setup().get();
                assertEquals(sites[i + 1], shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadedUrl());
            }
        } finally {
            field(config, "site").set(config, "sina");
            field(config, "redirectUri").set(config, "YOUR_REDIRECT_URI");
        }
    }
}
