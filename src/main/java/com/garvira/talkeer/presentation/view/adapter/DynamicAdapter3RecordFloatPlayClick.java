package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.HashMap;

final class DynamicAdapter3RecordFloatPlayClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        // When offline, only a toast is shown and nothing is played or paused.
        if(NetworkUtil.isNetworkAvailable())
        {
            // Playback is paused before the play message is sent; the item must hold a record entry, or
            // toString throws.
            if(holder.videoView.isPlaying())
                holder.videoView.pause();
            adapter.playInFloatWindow(item.get("record").toString(), item);
            return;
        } else
        {
            ToastUtils.showShortToast(adapter.activity.getString(R.string.tip_network_offline));
            return;
        }
    }

    final DynamicAdapter3 adapter;
    final DynamicAdapter3.ViewHolder holder;
    final HashMap item;

    DynamicAdapter3RecordFloatPlayClick(DynamicAdapter3 outer, DynamicAdapter3.ViewHolder viewholder, HashMap hashmap)
    {
        adapter = outer;
        holder = viewholder;
        item = hashmap;
    }
}
