/*
 * Presenter for publishing a dynamic. It holds the audio player, a countdown timer that keeps a
 * seek bar in step with playback, and the upload progress and video length limit that its helper
 * task and listeners write. SendDynamicUploadListener writes uploadProgress, and the thread
 * started by showProgressDialog reads it. showAlert ends the flow by closing both the alert and
 * the progress dialog.
 */
package com.garvira.talkeer.presentation.contact.presenter;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.widget.CompletedView;
import com.garvira.talkeer.util.audio.AudioPlayer;

//发布动态页面的presenter
public final class SendDynamicPresenter extends ActivityPresenter {

    public AudioPlayer player = new AudioPlayer();

    /**
     * Upload percent, -1 until the first progress callback; only values above 0 switch the dialog
     * from its waiting view to the progress ring.
     */
    int uploadProgress = -1;

    /**
     * Video length limit filled in by MaxDurationTask; 0 until that task parses a value.
     */
    public int maxDuration = 0;

    /**
     * Cleared by SendDynamicPlaybackListener.onPrepared when playback starts.
     */
    public boolean paused = false;

    public SendDynamicActivity activity;

    /**
     * Upload progress dialog, built once in the constructor and reused by showProgressDialog and
     * showAlert.
     */
    public AlertDialog dialog;

    /**
     * Runs for 60 s and ticks every 80 ms. Each tick copies the player's current duration and
     * position into the seek bar, so the bar stops following playback once the 60 s have elapsed.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 80) {
        @Override
        public void onTick(long millisUntilFinished) {

            activity.getBinding().seekBar.setVisibility(View.VISIBLE);
            activity.getBinding().seekBar.setMax(player.getDuration());
            activity.getBinding().seekBar.setProgress(player.getCurrentPosition());
            // A new listener replaces the old one on every tick. Only user drags call seekTo, so
            // the setProgress call above does not feed back into the player.
            activity.getBinding().seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    if (fromUser == true) {
                        player.seekTo(progress);
                    }
                }
            });
        }

        @Override
        public void onFinish() {

        }
    };

    public SendDynamicPresenter(SendDynamicActivity activity) {
        super(activity);
        this.activity = activity;
        // Built here so that showProgressDialog can test isShowing before the first show.
        dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();

    }

    //    显示上传进度的对话框
    public void showProgressDialog() {


        // While the dialog is showing, a second call does nothing, so only one polling thread runs
        // per showing.
        if (!dialog.isShowing()) {

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            final Window window = dialog.getWindow();
            window.setContentView(R.layout.alertdialog_progress_activity);
            final CompletedView progressView = (CompletedView) window.findViewById(R.id.tasks_view);
            // The no-argument Handler binds to the calling thread's looper, so its view changes
            // run on that thread. Message 6 shows the waiting view altred_dalog, and message 56
            // shows the progress ring.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 6:

                            window.findViewById(R.id.altred_dalog).setVisibility(View.VISIBLE);
                            progressView.setVisibility(View.GONE);
                            break;
                        case 56:
                            window.findViewById(R.id.altred_dalog).setVisibility(View.GONE);
                            progressView.setVisibility(View.VISIBLE);
                            // A value of 100 is drawn as 99. The dialog closes through showAlert
                            // once the upload listener reports the result.
                            if (uploadProgress < 100) {
                                progressView.setProgress(uploadProgress);
                            } else {

                                progressView.setProgress(99);
                            }


                            break;
                    }
                }
            };
            // Polls uploadProgress every 500 ms while the dialog shows and forwards it through the
            // handler, which runs on the thread that created it.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The check comes before the 500 ms sleep, so one more message can be sent
                    // after showAlert dismisses the dialog.
                    while (dialog.isShowing()) {
                        try {

                            Thread.sleep(500);
                            if (uploadProgress > 0) {
                                handler.sendEmptyMessage(56);
                            } else {
                                handler.sendEmptyMessage(6);
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
            };
            thread.start();

        }


    }


    /**
     * Shows a one-button alert that touching outside does not close. The button closes this alert
     * and the progress dialog, and it also calls returnToMain when refresh is true.
     */
    public void showAlert(final String text, final boolean refresh) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this.activity).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
        // Hides the second button so that only the confirm button remains.
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                dialog.dismiss();
                if (refresh) {
                    activity.returnToMain();
                }
            }
        });
    }
}
