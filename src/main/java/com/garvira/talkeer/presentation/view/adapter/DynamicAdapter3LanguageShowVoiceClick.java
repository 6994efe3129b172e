/*
 * Click listener for the video voice button: it posts message 4545 to the adapter's handler, then
 * sets the controller's icon from the static DynamicFragment.isFirstVisible flag.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.DynamicFragment;

final class DynamicAdapter3LanguageShowVoiceClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        adapter.handler.sendEmptyMessage(4545);
        // The flag is read at click time: false shows voice_open, true shows voice_close.
        if(!DynamicFragment.isFirstVisible)
        {
            holder.videoController.setVoiceIcon(R.drawable.voice_open);
            return;
        } else
        {
            holder.videoController.setVoiceIcon(R.drawable.voice_close);
            return;
        }
    }

    final DynamicAdapter3 adapter;
    final DynamicAdapter3.ViewHolder holder;

    DynamicAdapter3LanguageShowVoiceClick(DynamicAdapter3 outer, DynamicAdapter3.ViewHolder viewholder)
    {
        adapter = outer;
        holder = viewholder;
    }
}
