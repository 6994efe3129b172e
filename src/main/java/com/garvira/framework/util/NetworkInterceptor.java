/*
 * Stamps each outgoing OkHttp request with the app language and a name/version User-Agent. Cookies
 * the WebView cookie store holds for the url are added as a Cookie header. Each Set-Cookie header
 * of the response is saved back into that store, which is then synced.
 */
package com.garvira.framework.util;

import android.util.Log;
import android.webkit.CookieManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class NetworkInterceptor implements Interceptor {
    public NetworkInterceptor() {
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Log.e("_________NetworkInterceptor_________",AppUtils.getLanguage() + "_________" + AppUtils.getAppName() + "/" + AppUtils.getVersionName());
        // header() replaces existing values; an app named "X" at version "1.2" sends the
        // User-Agent "X/1.2".
        Request request = chain.request().newBuilder().header("Accept-Language", AppUtils.getLanguage())
                .header("User-Agent", AppUtils.getAppName() + "/" + AppUtils.getVersionName()).build();

        // read cookies stored in the webkit cookie jar for this url
        String cookie = CookieManager.getInstance().getCookie(request.url().toString());

        // Add cookie as header.
        if (cookie != null) {
            Request authorized = request.newBuilder().header("Cookie", cookie).build();
            request = authorized;
        }

        Response response = chain.proceed(request);

        List<String> cookies = response.headers("Set-Cookie");
        // OkHttp returns an empty list when no Set-Cookie header is present, so the loop is
        // skipped but syncCookies still runs.
        if (cookies != null) {
            // save cookies into a webkit cookie jar
            for (String c : cookies) {
                // only the cookie name is logged, never its value
                Log.e("_______setCookie_________",c.substring(0, Math.max(0, c.indexOf('='))));


                // Keyed by the url of the request that produced the response, so after a redirect
                // the cookies belong to the final address.
                CookieManager.getInstance().setCookie(response.request().url().toString(), c);
            }
            AppUtils.syncCookies();

        }

        return response;

    }

}
