package com.garvira.talkeer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Registered at runtime by Application for the screen on and off broadcasts, which are not
 * delivered to receivers declared in the manifest. It only logs the screen state.
 */
public class KernelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            Log.e("_______KernelReceiver______", "_________screen on_______");
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Log.e("_______KernelReceiver______", "_________screen off_______");
        }
    }
}
