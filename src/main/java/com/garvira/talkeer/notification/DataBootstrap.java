/*
 * Startup helpers that open the base and member databases, detect an app version upgrade and fetch
 * two server lists as parsed results. Both list fetchers follow one pattern: call a CommonApi
 * endpoint and, only on success, replace the raw data with the list that JsonListParser builds
 * from it.
 */
package com.garvira.talkeer.notification;

import android.text.TextUtils;

import com.garvira.framework.api.SingletonCache.Singleton;
import com.garvira.framework.api.parser.JsonListParser;
import com.garvira.framework.data.DatabaseManager;
import com.garvira.framework.http.ApiManager;
import com.garvira.framework.http.api.CommonApi;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.AppUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.Application;

import org.json.JSONArray;

public class DataBootstrap implements Singleton {


    /**
     * The base helper is always opened, but the member helper only when a member id is set, so
     * with no member id only the base database opens.
     */
    public static void openUserDatabase() {
        DatabaseManager.getBaseHelper();
        if (!TextUtils.isEmpty(Application.instance2.getMemberId())) {
            DatabaseManager.getMemberHelper(Application.instance2.getMemberId());
        }
    }

    public static boolean checkVersionUpgrade() {
        // A missing stored value reads as 0, so the first launch counts as an upgrade. For
        // example, stored 0 and current code 12 stores 12 and returns true, and a second call then
        // returns false.
        Integer oldVersion = (Integer) PrefStore.open(null).get2("VERSION", 0);
        Integer currVersion = AppUtils.getVersionCode();
        if (currVersion > oldVersion) {
            PrefStore.open(null).put("VERSION", currVersion);
            return true;
        }
        return false;
    }


    public static Result getRemoteGroups() throws Exception {
        // This list comes from the languages endpoint.
        Result remoteGroup = ApiManager.getInstance().getApi(CommonApi.class).getLanguages();

        if (remoteGroup.success) {
            // data is written back to text and re-parsed as a JSON array, so the result carries
            // the parsed list instead of raw JSON. A failed result is returned with its data
            // untouched.
            remoteGroup.data = JsonListParser.parse(new JSONArray(remoteGroup.data.toString()));
        }

        return remoteGroup;
    }

    public static Result getLocalGroups() throws Exception {
        // This list comes from the top-areas endpoint and is parsed the same way as above.
        Result result = ApiManager.getInstance().getApi(CommonApi.class).getTopAreas();

        if (result.success) {
            result.data = JsonListParser.parse(new JSONArray(result.data.toString()));
        }

        return result;
    }
}
