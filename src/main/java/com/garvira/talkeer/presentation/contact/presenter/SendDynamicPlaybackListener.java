/*
 * Links audio playback events to the send-dynamic screen: preparation shows the stop image and
 * starts the presenter's seek bar timer, and completion cancels the timer and restores the play
 * image.
 */
package com.garvira.talkeer.presentation.contact.presenter;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.audio.PlaybackListener;

final public class SendDynamicPlaybackListener implements PlaybackListener {
    final SendDynamicPresenter presenter;

    public SendDynamicPlaybackListener(SendDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompletion() {
        presenter.countDownTimer.cancel();
        presenter.activity.getBinding().playButton.setImageResource(R.drawable.pay_bg_green);
        // onFinish is called directly because CountDownTimer.cancel does not invoke it.
        presenter.countDownTimer.onFinish();


    }



    @Override
    public void onPrepared() {
        presenter.paused = false;
        presenter.activity.getBinding().playButton.setImageResource(R.drawable.stop_bg_green);
        presenter.countDownTimer.start();


    }
}
