/*
 * Sends form-encoded POSTs and query-string GETs through a shared OkHttpClient and turns each JSON
 * reply into a Result. post2 and get take a relative path or full URL plus a parameter map, and
 * delegate to executePost and executeGet. Those two expand Iterable and array values into repeated
 * keys and skip null keys, values and elements. Either one throws IOException on a non-2xx status.
 * buildUrl picks the host for relative paths, and subclasses add endpoint methods on top of post2
 * and get.
 */
package com.garvira.framework.http;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import com.garvira.framework.model.Result;

public abstract class BaseApiClient {
    /**
     * Supplied by ApiManager.getApi; every request runs synchronously on the calling thread
     * through this client.
     */
    protected OkHttpClient client;

    public BaseApiClient(OkHttpClient client) {
        this.client = client;
    }

    @SuppressLint("LongLogTag")
    public final Result post2(String url, Map<String, Object> params) throws Exception {
        // Only the parameter names are logged, never their values.
        Log.e("____post4Rs_________", url + "____________________" + (params == null ? null : params.keySet()) + "______________________");
        try {
            String resultBody = executePost(url, params);
            JSONObject result = new JSONObject(resultBody);

            Log.e("____post4Rs_________", url + "____________________" + (params == null ? null : params.keySet()) + "______________________" + result.names());

            Result rs = new Result();
            rs.success = result.getBoolean("success");
            if (result.has("code"))
                rs.message = result.optString("code");
            rs.data = result.opt("msg");
            if (result.has("data"))
                rs.token = result.getString("data");
            if (result.has("token"))
                rs.url = result.getString("token");
            if (result.has("commentIndex"))
                rs.code = result.getString("commentIndex");

            // Some endpoints report their index (or a server time on failed logins) under a different key
            if (rs.success) {
                // On success these paths replace rs.code with their own key, and keep the
                // commentIndex value when that key is absent; /qa/detail.json with answerIndex 7
                // gives code "7". The match is exact string equality, so a full URL or a path with
                // a query does not match.
                if (url.equals("/qa/detail.json")) {
                    if (result.has("answerIndex"))
                        rs.code = result.getString("answerIndex");
                } else if (url.equals("/fmread/detail.json")) {
                    if (result.has("followIndex"))
                        rs.code = result.getString("followIndex");
                } else if (url.equals("/article/detail.json")) {
                    if (result.has("reviseOrCommentIndex"))
                        rs.code = result.getString("reviseOrCommentIndex");
                } else if (url.equals("/trans/detail.json")) {
                    if (result.has("translatedIndex"))
                        rs.code = result.getString("translatedIndex");
                } else if (url.equals("/fmread/follow/record.json")) {
                    // For these four paths the key is commentIndex again, so the branch re-reads
                    // the value already set above.
                    if (result.has("commentIndex"))
                        rs.code = result.getString("commentIndex");
                } else if (url.equals("/article/revise/detail.json")) {
                    if (result.has("commentIndex"))
                        rs.code = result.getString("commentIndex");
                } else if (url.equals("/article/comment/detail.json")) {
                    if (result.has("commentIndex"))
                        rs.code = result.getString("commentIndex");
                } else if (url.equals("/qa/answer/detail.json")) {
                    if (result.has("commentIndex"))
                        rs.code = result.getString("commentIndex");
                } else if (url.equals("/trans/translated/detail.json")) {
                    if (result.has("commentIndex"))
                        rs.code = result.getString("commentIndex");
                }
            } else {
                // Failed replies from these two login paths put the server's time value into
                // rs.code.
                if (url.equals("/auth/login.json")) {
                    if (result.has("time"))
                        rs.code = result.getString("time");
                } else if (url.equals("/auth/third/openid.json")) {
                    if (result.has("time"))
                        rs.code = result.getString("time");
                }
            }

            return rs;
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Reads only success, code and msg. optString returns an empty string when code is missing, so
     * message is never null here, unlike in post2.
     */
    public final Result get(String url, Map<String, Object> params) throws Exception {
        try {
            String resultBody = executeGet(url, params);

            // Logs the whole response body at error level.
            Log.e("________get4Rs____________________", url + "_________________" + resultBody);

            JSONObject result = new JSONObject(resultBody);

            Result rs = new Result();
            rs.success = result.getBoolean("success");
            rs.message = result.optString("code");
            rs.data = result.opt("msg");

            return rs;
        } catch (Exception ex) {
            throw ex;
        }
    }

    private String executePost(String url, Map<String, Object> params) throws IOException {
        Response response = null;
        try {
            final FormBody.Builder formBodyBuilder = new FormBody.Builder();
            // hasParams is true when the map is null or empty, so the loop runs only when there
            // are entries; with none, an empty form body is still posted.
            boolean hasParams = params == null || params.size() == 0;
            if (!hasParams) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value != null && key != null) {
                        // Iterable and array values become one form field per non-null element
                        // under the same key, so ids=[1,null,3] sends ids=1 and ids=3; other
                        // values go through String.valueOf.
                        if (value instanceof Iterable) {
                            for (Object item : (Iterable<?>) value) {
                                if (item != null) {
                                    formBodyBuilder.add(key, String.valueOf(item));
                                }
                            }
                        } else if (value.getClass().isArray()) {
                            int len = Array.getLength(value);
                            for (int i = 0; i < len; i++) {
                                Object item = Array.get(value, i);
                                if (item != null) {
                                    formBodyBuilder.add(key, String.valueOf(item));
                                }
                            }
                        } else {
                            formBodyBuilder.add(key, String.valueOf(value));
                        }
                    }
                }
            }

            Log.e("____post4Rs_________", url + "____________________" + (params == null ? null : params.keySet()) + "__________1_________");
            final Request request = new Request.Builder()
                    .url(buildUrl(url))
                    .post(formBodyBuilder.build())
                    .build();

            Log.e("____post4Rs_________", url + "____________________" + (params == null ? null : params.keySet()) + "___________2__________" + request.body().toString());
            // Blocks until the response headers arrive, so this must not run on a thread that may
            // not block.
            response = client.newCall(request).execute();
            if (!response.isSuccessful())
                throw new IOException("Unexpected code " + response);

            // The body is read fully into a String before the finally block closes the response.
            return response.body().string();
        } finally {
            // Closing on every path, including the non-2xx throw, releases the connection back to
            // the pool.
            if (response != null)
                response.close();
        }
    }

    private String executeGet(String url, Map<String, Object> params) throws IOException {
        Response response = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            boolean hasParams = params == null || params.size() == 0;
            if (!hasParams) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value != null && key != null) {
                        if (value instanceof Iterable) {
                            for (Object item : (Iterable<?>) value) {
                                if (item != null) {
                                    // The one-argument URLEncoder.encode uses the platform default
                                    // charset; every pair gets a leading ampersand.
                                    stringBuilder.append("&").append(URLEncoder.encode(key)).append("=").append(URLEncoder.encode(String.valueOf(item)));
                                }
                            }
                        } else if (value.getClass().isArray()) {
                            int len = Array.getLength(value);
                            for (int i = 0; i < len; i++) {
                                Object item = Array.get(value, i);
                                if (item != null) {
                                    stringBuilder.append("&").append(URLEncoder.encode(key)).append("=").append(URLEncoder.encode(String.valueOf(item)));
                                }
                            }
                        } else {
                            stringBuilder.append("&").append(URLEncoder.encode(key)).append("=").append(URLEncoder.encode(String.valueOf(value)));
                        }
                    }
                }
            }

            // Removes the ampersand before the first pair, so entries a=1 and b=2 give a=1&b=2.
            if (stringBuilder.length() > 0)
                stringBuilder.deleteCharAt(0);
            String params_str = stringBuilder.toString();

            if (params_str.length() > 0) {
                // A URL that already has a query gets the new pairs joined with an ampersand, so
                // /x?y=1 plus a=2 becomes /x?y=1&a=2.
                if (url.indexOf("?") == -1) {
                    url += "?" + params_str;
                } else {
                    url += "&" + params_str;
                }
            }

            final Request request = new Request.Builder()
                    .url(buildUrl(url))
                    .build();

            response = client.newCall(request).execute();
            if (!response.isSuccessful())
                throw new IOException("Unexpected code " + response);

            return response.body().string();
        } finally {
            if (response != null)
                response.close();
        }
    }

    // Login and chat endpoints are served from a separate host on port 8060
    private static String buildUrl(String url) {
        String _url;
        // Anything starting with http is taken as absolute and returned unchanged.
        if (url.startsWith("http")) {
            _url = url;
        } else {
            // Exact matches for /user/login.json, /logout and /chat/send_message, and prefix
            // matches for the other chat paths, take the port-8060 host. The two tid paths match
            // only when tid is the first query parameter.
            if (url.equals("/user/login.json")) {
                String old = "https://www.service.example:8060";
                _url = old + url;
            } else if (url.equals("/logout")) {
                String old = "https://www.service.example:8060";
                _url = old + url;
            } else if (url.equals("/chat/send_message")) {
                String old = "https://www.service.example:8060";
                _url = old + url;
            } else if (url.startsWith("/chat/get_all_messages?tid=")) {
                String old = "https://www.service.example:8060";
                _url = old + url;
            } else if (url.startsWith("/chat/get_unread_num?tid=")) {
                String old = "https://www.service.example:8060";
                _url = old + url;
            } else if (url.startsWith("/chat/uploadImgBase64")) {
                String old = "https://www.service.example:8060";
                _url = old + url;
            } else if (url.startsWith("/chat/get_page_messages")) {
                String old = "https://www.service.example:8060";
                _url = old + url;
            } else {
                String old = "https://www.service.example";
                if (url.startsWith("/")) {
                    _url = old + url;
                } else {
                    _url = old + "/" + url;
                }
            }
        }
        return _url;
    }
}
