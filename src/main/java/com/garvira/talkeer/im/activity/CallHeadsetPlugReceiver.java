/*
 * Listens for device shutdown and relays it as an app-wide "com.garvira.talkeer.action.system"
 * broadcast. The relay has type chatstatup and a data map naming this receiver as its source. Any
 * other action is ignored.
 */
package com.garvira.talkeer.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garvira.framework.util.AppContext;
import com.garvira.framework.util.Constants;

import java.util.HashMap;

public class CallHeadsetPlugReceiver extends BroadcastReceiver {
    public CallHeadsetPlugReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SHUTDOWN)){
            Intent broadcastIntent = new Intent("com.garvira.talkeer.action.system");
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("type", "CallHeadsetPlugReceiver");
            // The "type" extra carries the event name, and the map under "data" identifies the
            // sender.
            broadcastIntent.putExtra("type", Constants.EventType.chatstatup.name());
            broadcastIntent.putExtra("data", map);
            AppContext.instance.sendBroadcast(broadcastIntent);

            Log.e("_______CallHeadsetPlugReceiver______", "_________关机关机关机_______");
            Log.e("_______CallHeadsetPlugReceiver______", "_________关机关机关机_______");
        }
    }
}
