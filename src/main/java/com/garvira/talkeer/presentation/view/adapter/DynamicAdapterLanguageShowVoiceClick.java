/*
 * Handles the voice button on a video row: it posts message code 4545 to the adapter's handler,
 * then sets the controller's voice icon from the static DynamicFragment.isFirstVisible flag.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.DynamicFragment;

final class DynamicAdapterLanguageShowVoiceClick implements View.OnClickListener {
    final DynamicAdapter adapter;
    final DynamicAdapter.ViewHolder holder;

    DynamicAdapterLanguageShowVoiceClick(DynamicAdapter adapter, DynamicAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.handler.sendEmptyMessage(4545);
        // The icon depends only on that shared flag at click time, not on row state: voice_close
        // when true, voice_open when false.
        if (DynamicFragment.isFirstVisible) {
            this.holder.videoControllerView.setVoiceIcon(R.drawable.voice_close);
        } else {
            this.holder.videoControllerView.setVoiceIcon(R.drawable.voice_open);
        }
    }
}
