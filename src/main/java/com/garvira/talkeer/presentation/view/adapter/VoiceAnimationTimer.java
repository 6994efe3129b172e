/*
 * Drives the speaker animation of a voice row with a 60-second countdown that ticks every 500 ms
 * and swaps among three images. Received and sent messages use separate image sets.
 * VoicePlayCallback starts the timer when playback is prepared and calls onFinish then cancel on
 * completion, and VoiceClickListener does the same when the user stops playback.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.os.CountDownTimer;
import android.widget.ImageView;

import com.garvira.framework.util.Constants.Direction;
import com.garvira.talkeer.R;

final class VoiceAnimationTimer extends CountDownTimer {
    final MessageAdapter adapter;
    final MessageAdapter.Message2 message;
    final ImageView imageView;

    VoiceAnimationTimer(MessageAdapter adapter, MessageAdapter.Message2 message, ImageView imageView) {
        super(60 * 1000, 500);
        this.adapter = adapter;
        this.message = message;
        this.imageView = imageView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The frame is the number of whole seconds left modulo 3, so each frame lasts two ticks.
        // For example, 59500 and 59000 ms give frame 2, 58500 and 58000 give frame 1, and 57500
        // gives frame 0.
        int pic = (int) (millisUntilFinished / 1000) % 3;
        if (pic == 0) {
            if (message.direction.equals(Direction.recieve.name())) {
                imageView.setImageResource(R.drawable.abp);
            } else {
                imageView.setImageResource(R.drawable.ac8);
            }
        }
        if (pic == 1) {
            if (message.direction.equals(Direction.recieve.name())) {
                imageView.setImageResource(R.drawable.abq);
            } else {
                imageView.setImageResource(R.drawable.ac9);
            }
        }
        if (pic == 2) {
            if (message.direction.equals(Direction.recieve.name())) {
                imageView.setImageResource(R.drawable.abr);
            } else {
                imageView.setImageResource(R.drawable.ac_);
            }
        }
    }

    @Override
    public void onFinish() {
        // Shows the frame 2 image, which leaves the row fixed on one image when playback ends or
        // is stopped.
        if (message.direction.equals(Direction.recieve.name())) {
            imageView.setImageResource(R.drawable.abr);
        } else {
            imageView.setImageResource(R.drawable.ac_);
        }
    }
}
