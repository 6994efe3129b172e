/*
 * Posts a single id form field to the group cover and base endpoints through post2. The two
 * methods differ only in path; getGroupBase sends its groupId under the same id key.
 */
package com.garvira.framework.http.api;

import com.garvira.framework.model.Result;
import com.garvira.framework.http.BaseApiClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class GroupApi extends BaseApiClient {
    public GroupApi(OkHttpClient client) {
        super(client);
    }

    public final Result getGroupCover(String id) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        // A null id is left out of the form entirely by executePost.
        params.put("id", id);
        return post2("/tencent_im/group/cover.json", params);
    }

    public final Result getGroupBase(String groupId) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", groupId);
        return post2("/tencent_im/group/base.json", params);
    }
}
