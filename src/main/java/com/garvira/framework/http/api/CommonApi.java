/*
 * Two parameterless GET endpoints on the default host; each passes an empty map, so no query
 * string is appended.
 */
package com.garvira.framework.http.api;

import com.garvira.framework.model.Result;
import com.garvira.framework.http.BaseApiClient;

import java.util.HashMap;

import okhttp3.OkHttpClient;

public class CommonApi extends BaseApiClient {
    public CommonApi(OkHttpClient client) {
        super(client);
    }

    public final Result getTopAreas() throws Exception {
        return get("/common/area/top.json", new HashMap<String, Object>());
    }

    public final Result getLanguages() throws Exception {
        return get("/common/lang.json", new HashMap<String, Object>());
    }
}
