/*
 * Handles a tap on the voice button by messaging the adapter's handler, then setting the row's
 * voice icon from DynamicFragment.isFirstVisible: false shows voice_open, true voice_close.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.DynamicFragment;

final  class VoiceToggleClickListener implements View.OnClickListener {
    final DynamicAdapter3.ViewHolder viewHolder;
    final DynamicAdapter3 adapter;

    VoiceToggleClickListener(DynamicAdapter3 adapter, DynamicAdapter3.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // sendEmptyMessage only queues the message, so when the handler runs on this thread the
        // flag below is read before that message is handled.
        this.adapter.handler.sendEmptyMessage(4545);

        if (!DynamicFragment.isFirstVisible) {
            this.viewHolder.videoController.setVoiceIcon(R.drawable.voice_open);
        } else {
            this.viewHolder.videoController.setVoiceIcon(R.drawable.voice_close);
        }
    }


}
