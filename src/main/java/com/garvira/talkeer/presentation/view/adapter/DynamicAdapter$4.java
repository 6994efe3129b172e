package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.HashMap;

final class DynamicAdapter$4 implements View.OnClickListener {
    final DynamicAdapter adapter;
    final HashMap map;
    final DynamicAdapter.ViewHolder holder;

    DynamicAdapter$4(DynamicAdapter this$0, DynamicAdapter.ViewHolder viewHolder, HashMap hashMap) {
        this.adapter = this$0;
        this.holder = viewHolder;
        this.map = hashMap;
    }

    @Override
    public final void onClick(View v) {
        // Offline, only a long toast is shown. Online, a playing video is paused before the share
        // message is built, and the audio entry must be present.
        if (NetworkUtil.isNetworkAvailable()) {
            if (this.holder.videoPlayer.isPlaying()) {
                this.holder.videoPlayer.pause();
            }
            this.adapter.shareDynamic(this.map.get("audio").toString(), this.map);
            return;
        }
        ToastUtils.showLongToast(this.adapter.context.getString(R.string.tip_network_offline));
    }
}
