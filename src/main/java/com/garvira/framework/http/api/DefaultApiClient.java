/*
 * Adds no endpoints of its own; it just wraps the given OkHttpClient in BaseApiClient.
 */
package com.garvira.framework.http.api;

import com.garvira.framework.http.BaseApiClient;

import okhttp3.OkHttpClient;

public class DefaultApiClient extends BaseApiClient {
    public DefaultApiClient(OkHttpClient client) {
        super(client);
    }
}
