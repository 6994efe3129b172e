package com.garvira.framework.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply of the Retrofit services: the JSON object itself, with "success" telling whether the
 * server did the request and the payload under "Data".
 */
public class ServerResponse extends JSONObject {

    public ServerResponse(String json) throws JSONException {
        super(json);
    }

    public final boolean isSuccess() {
        return optBoolean("success");
    }
}
