/*
 * OkHttp interceptor that shares cookies with the Android WebView CookieManager. Outgoing requests
 * get language and user agent headers plus any cookies stored for their URL. Every Set-Cookie in
 * the response is saved back and persisted.
 */
package com.garvira.talkeer.presentation.network;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.garvira.framework.util.AppUtils;
import com.garvira.talkeer.util.LogUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Request-level cookie binding and parsing
 *
 * - Header Interceptor.
 * - Cookie header loader and updater.
 */
public final class CookieInterceptor implements Interceptor {
  @Override
  public final Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    // header() replaces any existing value with the same name, so these override headers set by
    // callers.
    request = request.newBuilder().header("Accept-Language", AppUtils.getLanguage()).header("User-Agent", "Talkeer/4.9.6").build();
    String cookieHeader = CookieManager.getInstance().getCookie(request.url().toString());
    if (null != cookieHeader) {
      request = request.newBuilder().header("Cookie", cookieHeader).build();
    }
    Response response = chain.proceed(request);
    List<String> setCookies = response.headers("Set-Cookie");
    // Only the number of received cookies is logged, never their values.
    LogUtil.logInfo(null, request.url().toString() + "----------" + (null != setCookies ? setCookies.size() : 0));
    if (null != setCookies) {
      for (String setCookie : setCookies) {
        // Each cookie is stored under the response's request URL, which is the key later requests
        // to that URL read from.
        CookieManager.getInstance().setCookie(response.request().url().toString(), setCookie);
      }
      // Before API 21, persisting goes through CookieSyncManager; from API 21 on, flush() writes
      // the cookies to storage.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        CookieSyncManager.getInstance().sync();
      }
      else {
        CookieManager.getInstance().flush();
      }
    }

    return response;
  }
}
