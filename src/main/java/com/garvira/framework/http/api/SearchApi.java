package com.garvira.framework.http.api;

import com.garvira.framework.http.BaseApiClient;

import okhttp3.OkHttpClient;

public class SearchApi extends BaseApiClient {
    /**
     * Adds no endpoints; it only passes the shared OkHttpClient to BaseApiClient.
     */
    public SearchApi(OkHttpClient client) {
        super(client);
    }
}
