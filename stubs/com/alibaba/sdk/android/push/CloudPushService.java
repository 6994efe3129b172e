// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push): the device's push channel.
// Without the cloud, registering gives the app a device id of its own, kept across starts, and
// binding keeps the account locally, where pushMessageToAndroid (the cloud's side, which the app's
// server calls) finds the device to deliver to. Callbacks run on the main thread.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CloudPushService {
    /** The devices of this process by the account bound to them. */
    private static final Map<String, CloudPushService> bound = Collections.synchronizedMap(new HashMap<>());
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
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
            this.context = context.getApplicationContext();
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
            bound.remove(account, this);
            account = name;
            bound.put(name, this);
        }
        reply(cb, null, name);
    }

    public void unbindAccount(CommonCallback cb) {
        synchronized (this) {
            if (deviceId == null) {
                reply(cb, "not_registered", "the device is not registered");
                return;
            }
            bound.remove(account, this);
            account = null;
        }
        reply(cb, null, "");
    }

    /**
     * Sends a message (a title and its content) to the device bound to the account, where the app's
     * MessageReceiver gets it; as the cloud sends to online devices only, a message for an account
     * no device is bound to is dropped.
     */
    public static void pushMessageToAndroid(String account, String title, String content) {
        CloudPushService device = bound.get(account);
        if (device == null) {
            return;
        }
        Intent intent = new Intent(MessageReceiver.RECEIVE).setPackage(device.context.getPackageName())
                .putExtra("messageId", UUID.randomUUID().toString()).putExtra("title", title).putExtra("content", content);
        device.main.post(() -> device.context.sendBroadcast(intent));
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
