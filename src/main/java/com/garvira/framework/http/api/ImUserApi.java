/*
 * Posts a login and two member lookups through post2. buildUrl sends the login path to the
 * port-8060 host and the lookups to the default host. Each lookup sends one form field named after
 * its argument.
 */
package com.garvira.framework.http.api;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.http.BaseApiClient;
import com.garvira.framework.util.AppContext;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class ImUserApi extends BaseApiClient {
    public ImUserApi(OkHttpClient client) {
        super(client);
    }

    public final Result login() throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        // The member id comes from the app-wide context, and a null id is dropped from the form.
        params.put("userid", AppContext.instance.getMemberId());
        try {
            // If the cache lookup or reading the active login's token throws, the error is printed
            // and the login is still posted, just without a token field.
            SingletonCache.getInstance(MemberInteractor.class);
            params.put("token", MemberInteractor.getActiveLogin().token.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post2("/user/login.json", params);
    }

    public final Result getMemberInfoByVoip(String voip) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("voip", voip);
        return post2("/ytx/meminfo.json", params);
    }

    public final Result getMemberInfoById(String memberId) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberId", memberId);
        return post2("/ytx/meminfo/id.json", params);
    }
}
