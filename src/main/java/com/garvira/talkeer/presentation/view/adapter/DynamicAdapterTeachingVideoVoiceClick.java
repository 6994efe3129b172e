/*
 * Click listener for a teaching video's sound button: it posts message 4545 to the adapter's
 * handler, then sets the controller's voice icon from FeatureFlags.enabled.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;

final class DynamicAdapterTeachingVideoVoiceClick implements android.view.View.OnClickListener {
    final DynamicAdapter dynamicAdapter;
    final DynamicAdapter.ViewHolder holder;

    DynamicAdapterTeachingVideoVoiceClick(final DynamicAdapter dynamicAdapter1, final DynamicAdapter.ViewHolder viewHolder) {
        dynamicAdapter = dynamicAdapter1;
        holder = viewHolder;
    }

    @Override
    public final void onClick(final View v) {
        // The message is only queued, so the flag below is read as it stands at click time.
        dynamicAdapter.handler.sendEmptyMessage(4545);
        // false shows voice_open and true shows voice_close.
        if (!FeatureFlags.enabled) {
            holder.videoControllerView.setVoiceIcon(R.drawable.voice_open);
            return;
        }
        holder.videoControllerView.setVoiceIcon(R.drawable.voice_close);
    }
}
