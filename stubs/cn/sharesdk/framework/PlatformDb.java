// Stand-in for ShareSDK (cn.sharesdk.framework): what a platform keeps of the signed-in account.
// Nothing is ever signed in here, so it stays empty.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    final Map<String, String> values = new HashMap<>();

    /** The stored values as a JSON object. */
    public String exportData() {
        return new JSONObject(values).toString();
    }

    public String getUserId() {
        String id = values.get("userID");
        return id == null ? "" : id;
    }
}
