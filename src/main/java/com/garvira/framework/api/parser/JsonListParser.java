package com.garvira.framework.api.parser;

import com.garvira.framework.api.bean.KeyValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a list of {"id", "name"} entries, such as the languages or areas, into KeyValues.
 */
public final class JsonListParser {

    public static List<KeyValue> parse(JSONArray array) throws JSONException {
        List<KeyValue> list = new ArrayList<KeyValue>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            KeyValue kv = new KeyValue();
            kv.key = item.getString("id");
            kv.value = item.getString("name");
            list.add(kv);
        }
        return list;
    }
}
