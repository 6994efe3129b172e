/*
 * Adds the Authorization value given to the constructor to each outgoing OkHttp request. Cookies
 * stored in the WebView cookie store for that url are sent as a Cookie header. Each Set-Cookie
 * header of the response is saved back into that store, which is then synced.
 */
package com.garvira.framework.util;

import android.util.Log;
import android.webkit.CookieManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    String authorization = "";

    public AuthInterceptor(String authorization) {
        this.authorization = authorization;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        // the token itself is not logged
        Log.e("____NetworkInterceptorIM_________", authorization != null ? "Authorization header set" : "Authorization header null");
        // header() replaces any Authorization header already on the request rather than adding a
        // second one.
        Request request = chain.request().newBuilder().header("Authorization", authorization).build();

        // read cookies stored in the webkit cookie jar for this url
        String cookie = CookieManager.getInstance().getCookie(request.url().toString());

        // Add cookie as header.
        if (cookie != null) {
            Request authorized = request.newBuilder().header("Cookie", cookie).build();
            request = authorized;
        }

        Response response = chain.proceed(request);

        List<String> cookies = response.headers("Set-Cookie");
        if (cookies != null) {
            // save cookies into a webkit cookie jar
            for (String c : cookies) {
                // The url comes from the response's own request, so after a redirect the cookies
                // are kept for the address that actually answered.
                CookieManager.getInstance().setCookie(response.request().url().toString(), c);
            }
            AppUtils.syncCookies();
        }

        return response;

    }

}
