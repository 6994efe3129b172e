/*
 * Handles a tap on a voice bubble. It hides the unread marker, marks the message read once, and
 * toggles between stopping playback and preparing it on the adapter's shared player. The message
 * comes from the view's tag set in getView. The new playing state is stored in the message's extra
 * JSON, so isPlaying and the next bind reflect it.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.util.Constants.ReadState;

import org.json.JSONException;
import org.json.JSONObject;

final class VoiceClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final TextView textView;
    final CountDownTimer countDownTimer;

    VoiceClickListener(MessageAdapter adapter, TextView tv_round, CountDownTimer timer) {
        this.adapter = adapter;
        this.textView = tv_round;
        this.countDownTimer = timer;
    }

    @Override
    public void onClick(View v) {
        // The marker is hidden before the listener check, so it disappears even when no listener
        // is set.
        textView.setVisibility(View.GONE);
        if (adapter.listener == null) {
            return;
        }
        MessageAdapter.Message2 msg = (MessageAdapter.Message2) v.getTag();
        // The read state is set locally first so that a second tap does not start another
        // MarkReadTask.
        if (msg.readState.equals(ReadState.un_read.name())) {
            msg.readState = ReadState.read.name();
            new MarkReadTask(this, msg).execute();
        }
        boolean playing = msg.isPlaying();
        // 停止播放
        if (playing) {
            adapter.stopAudio();
            // onFinish is called directly because cancel alone does not run it, and the animation
            // needs resetting to its end image.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
        // 播放
        else {
            final String url = msg.getUrl();
            final CountDownTimer timer = countDownTimer;
            boolean sameFile = false;
            // Stops whatever the shared player is playing. If that was this same file, it stops
            // there and keeps the existing path and callback.
            while (adapter.player.playing) {
                adapter.player.stop();
                // 播放的是同一个音频文件时只停止
                if (adapter.player.filePath.equals(url)) {
                    sameFile = true;
                    break;
                }
            }
            // For a different file, points the player at this url and binds a callback that drives
            // this row's timer.
            if (!sameFile) {
                adapter.player.filePath = url;
                adapter.player.setCallback(new VoicePlayCallback(adapter, timer));
            }
        }
        // The flag flips in both branches, including when only the same file was stopped.
        playing = !playing;
        try {
            JSONObject object = (JSONObject) msg.extra;
            if (object == null) {
                object = new JSONObject();
                msg.extra = object;
            }
            object.put("playing", playing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
