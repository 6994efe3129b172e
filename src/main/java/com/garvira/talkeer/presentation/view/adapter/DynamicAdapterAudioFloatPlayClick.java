package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.HashMap;

final class DynamicAdapterAudioFloatPlayClick implements View.OnClickListener {
    final DynamicAdapter adapter;
    final HashMap map;
    final DynamicAdapter.ViewHolder holder;

    DynamicAdapterAudioFloatPlayClick(DynamicAdapter adapter, DynamicAdapter.ViewHolder holder, HashMap map) {
        this.adapter = adapter;
        this.holder = holder;
        this.map = map;
    }

    @Override
    public final void onClick(View v) {
        // Offline, only a long toast is shown. Online, a playing video is paused before the play
        // message is built, and the audio entry must be present.
        if (NetworkUtil.isNetworkAvailable()) {
            if (this.holder.videoPlayer.isPlaying()) {
                this.holder.videoPlayer.pause();
            }
            this.adapter.playInFloatWindow(this.map.get("audio").toString(), this.map);
            return;
        }
        ToastUtils.showLongToast(this.adapter.context.getString(R.string.tip_network_offline));
    }
}
