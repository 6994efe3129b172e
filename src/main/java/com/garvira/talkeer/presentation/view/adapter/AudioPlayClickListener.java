/*
 * Reacts to a tap on a row's audio control. Online, it pauses the row's inline video if it is
 * playing, then has the adapter play the item's audio in a floating window; offline it only shows
 * a long toast.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.HashMap;

final class AudioPlayClickListener implements View.OnClickListener {
    final DynamicAdapter3.ViewHolder viewHolder;
    final HashMap item;
    final DynamicAdapter3 adapter;

    AudioPlayClickListener(DynamicAdapter3 adapter, DynamicAdapter3.ViewHolder viewHolder, HashMap item) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (NetworkUtil.isNetworkAvailable()){
            if (viewHolder.videoView.isPlaying()){
                viewHolder.videoView.pause();
            }
            // The item must hold an "audio" entry, since toString on a missing value throws.
            adapter.playInFloatWindow(item.get("audio").toString(),item);
        }else {
            ToastUtils.showLongToast(adapter.activity.getString(R.string.tip_network_offline));
        }
    }
}
