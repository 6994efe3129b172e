// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push): the device's push channel.
// Without the cloud, registering gives the app a device id of its own, kept across starts, and
// binding keeps the account locally. Callbacks run on the main thread.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String deviceId;
    private String account;

    /** Gives this install its device id, made once and kept in the app's preferences. */
    public void register(Context context, CommonCallback cb) {
        SharedPreferences prefs = context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        synchronized (this) {
            deviceId = id;
        }
        reply(cb, null, id);
    }

    /** Null until register has run. */
    public synchronized String getDeviceId() {
        return deviceId;
    }

    public void bindAccount(String name, CommonCallback cb) {
        synchronized (this) {
            if (deviceId == null) {
                reply(cb, "not_registered", "the device is not registered");
                return;
            }
            if (name == null || name.isEmpty()) {
                reply(cb, "invalid_account", "the account is empty");
                return;
            }
            account = name;
        }
        reply(cb, null, name);
    }

    public void unbindAccount(CommonCallback cb) {
        synchronized (this) {
            if (deviceId == null) {
                reply(cb, "not_registered", "the device is not registered");
                return;
            }
            account = null;
        }
        reply(cb, null, "");
    }

    private void reply(final CommonCallback cb, final String errorCode, final String text) {
        if (cb == null) {
            return;
        }
        main.post(() -> {
            if (errorCode == null) {
                cb.onSuccess(text);
            } else {
                cb.onFailed(errorCode, text);
            }
        });
    }
}
