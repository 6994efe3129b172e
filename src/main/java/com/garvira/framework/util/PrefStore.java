/*
 * Wraps one named SharedPreferences file for single-key reads and writes, choosing the stored type
 * from the runtime class of the value or default passed in. Each factory method builds a new
 * instance per call with no caching, and a null or empty name falls back to share_data. Writes go
 * from put to save and reads from get to load, each wrapping the single key in a one-entry map.
 */
package com.garvira.framework.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A utility class that use to save/load data easily.
 *
 */
public final class PrefStore {
    private String name = "share_data";

    private PrefStore(String name) {
        if(!TextUtils.isEmpty(name))
            this.name = name;
    }

    public static PrefStore open(String name) {
        return new PrefStore(name);
    }

    public static PrefStore opens(String name) {
        return open(name);
    }

    public static PrefStore of(String name) {
        return open(name);
    }

    public static PrefStore getInstance(String name) {
        return open(name);
    }

    public static PrefStore getStore(String name) {
        return open(name);
    }

    /**
     * A null value removes the key; each write is committed synchronously, so the calling thread
     * blocks until it is stored.
     */
    public final void put(String key, Object value) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put(key, value);
        save(data);
    }

    private void save(Map<String, Object> values) {
        if(values.size() == 0)
            return;

        SharedPreferences pre = AppContext.context.getSharedPreferences(name, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        for(Map.Entry<String, Object> entry : values.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Integer, Boolean, Float and Long keep their native type; anything else, such as a
            // Double 1.5, is stored as its toString "1.5" and must be read back with a String
            // default.
            if(value instanceof String)
                editor.putString(key, (String)value);
            else if(value instanceof Integer)
                editor.putInt(key, (Integer)value);
            else if(value instanceof Boolean)
                editor.putBoolean(key, (Boolean)value);
            else if(value instanceof Float)
                editor.putFloat(key, (Float)value);
            else if(value instanceof Long)
                editor.putLong(key, (Long)value);
            else if(value == null)
                editor.remove(key);
            else
                editor.putString(key, value.toString());
        }
        editor.commit();
    }

    /**
     * The default's class chooses the getter, so types must match what was written: a value put as
     * 3L and read with default 0 (an Integer) makes SharedPreferences throw ClassCastException. A
     * null default returns whatever is stored, of any type, or null.
     */
    public final Object get(String key, Object defValue) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put(key, defValue);
        return load(data).get(key);
    }

    public final Object get2(String key, Object defValue) {
        return get(key, defValue);
    }

    public final Object getValue(String key, Object defValue) {
        return get(key, defValue);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> load(Map<String, Object> data) {
        SharedPreferences pre = AppContext.context.getSharedPreferences(name, Activity.MODE_PRIVATE);
        Map<String, Object> ret = new HashMap<String, Object>();

        if(data.size() == 0)
            return ret;

        for(Map.Entry<String, Object> entry : data.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            ret.put(
                    key,
                    value instanceof String ? pre.getString(key, (String)value)
                            : value instanceof Integer ? pre.getInt(key, (Integer)value)
                            : value instanceof Boolean ? pre.getBoolean(key, (Boolean)value)
                            : value instanceof Float ? pre.getFloat(key, (Float)value)
                            : value instanceof Long ? pre.getLong(key, (Long)value)
                            : value == null ? pre.getAll().get(key)
                            : pre.getString(key, value.toString())
            );
        }
        return ret;
    }
}
