/*
 * Adds no endpoints; it only passes the shared OkHttpClient to BaseApiClient.
 */
package com.garvira.framework.http.api;

import com.garvira.framework.http.BaseApiClient;

import okhttp3.OkHttpClient;

public class FeedApi extends BaseApiClient {
    public FeedApi(OkHttpClient client) {
        super(client);
    }
}
