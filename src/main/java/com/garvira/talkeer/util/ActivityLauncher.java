/*
 * Starts the screen next from current, copying each entry of data into the intent as an extra.
 * FLAG_ACTIVITY_CLEAR_TOP means that if next is already in the task, the activities above it are
 * closed first. When finish is true, current is closed afterwards.
 */
package com.garvira.talkeer.util;

import android.content.Intent;

import com.garvira.framework.ui.activity.BaseActivity;

import java.io.Serializable;
import java.util.Map;

public final class ActivityLauncher {
    public static void launchActivity(final BaseActivity current,
            final Class<? extends BaseActivity> next,
            final Map<String, Serializable> data, boolean finish) {
        Intent intent = new Intent(current, next);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A null data map adds no extras.
        if (data != null) {
            for (Map.Entry<String, Serializable> entry : data.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        current.startActivity(intent);
        if (finish) {
            current.finish();
        }
    }
}
