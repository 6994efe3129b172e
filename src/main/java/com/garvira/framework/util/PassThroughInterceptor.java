/*
 * OkHttp interceptor that forwards each request unchanged and returns the response it gets back.
 */
package com.garvira.framework.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class PassThroughInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
