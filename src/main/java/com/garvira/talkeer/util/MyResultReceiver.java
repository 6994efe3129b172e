/*
 * Broadcast receiver that writes one fixed error-level log line for each broadcast and ignores the
 * intent.
 */
package com.garvira.talkeer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("___aaaaaaaa_____________", "_______yes______");
    }
}
