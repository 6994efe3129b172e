package com.garvira.framework.http.api;

import com.garvira.framework.http.BaseApiClient;

import okhttp3.OkHttpClient;

public class QaApi extends BaseApiClient {
    /**
     * Adds no endpoints; it only passes the shared OkHttpClient to BaseApiClient.
     */
    public QaApi(OkHttpClient client) {
        super(client);
    }
}
