/*
 * Records a voice reply of at most maxSeconds, in one or more segments. The user can play the
 * first and latest segments, merge them, discard the latest, and return the result to the caller.
 * Recording starts through Onstartrecording and the permission callbacks into messageHandler,
 * whose 4564 message toggles between starting an AudioRecorder with countdownTimer and calling
 * stopRecording. The seconds bookkeeping is shared between recordedSeconds, usedSeconds and three
 * texts, which stopRecording and updateSegmentControls read back with Integer.parseInt:
 * durationText holds the seconds left, timeText the committed total and artistText the latest
 * segment's length. segmentPaths holds the files still in play and allSegmentPaths every file
 * recorded or passed in, so deleting or quitting can remove them.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.StorageUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.AudioPlayerBinding;
import com.garvira.talkeer.presentation.presenter.dynamic.comment.CreateReadMeCommtesPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.framework.util.ActivityHelper;
import com.garvira.talkeer.util.AudioRecorder;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.audio.AudioPlayer;
import com.garvira.talkeer.util.audio.PlaybackListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CreateReadMeCommtesActivity extends TalkeerBaseActivity<CreateReadMeCommtesPresenter, AudioPlayerBinding> {


    /**
     * Directory for every file this screen writes; each new segment and each merged file goes here
     * under a timestamped name.
     */
    public String savePath = StorageUtils.getExternalDir("/media/audio").getAbsolutePath();
    /**
     * Path of the file most recently recorded or merged, and the path the save button returns;
     * OnDelete resets it to empty.
     */
    public String recordPath = "";
    /**
     * Replaced with a fresh millisecond-timestamp name before each recording and each merge, so a
     * new file never overwrites an earlier segment.
     */
    String fileName = System.currentTimeMillis() + "_video.mp3";
    /**
     * True means idle, so the next 4564 message starts a recording; false means a recording is
     * running and the next 4564 message stops it.
     */
    boolean isRecording = true;
    /**
     * Seconds counted as recorded; handleBackPress and the save button treat a value above zero as
     * something to keep or warn about.
     */
    int recordedSeconds = 0;
    /**
     * Limit in seconds for the whole recording; the three timers below take their length from it
     * once, at construction, so later changes do not reach them.
     */
    int maxSeconds = 300;
    /**
     * Running total of seconds taken by kept segments; countdownTimer subtracts it from its own
     * count so a new segment only gets the time still left.
     */
    int usedSeconds = 0;

    AudioPlayer audioPlayer;
    AudioRecorder recorder;
    /**
     * Chooses which segment player playRecording and playbackTimer update: moreButton with
     * progressSeekBar when true, closeButton with volumeSeekBar when false.
     */
    boolean isFirstPlayer = true;

    String recordName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new CreateReadMeCommtesPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_read_me_commtes);
        getBinding().setViewModel(getViewModel());
        audioPlayer = new AudioPlayer();
        recordName = getIntent().getStringExtra("record");
        if (StringUtil.isUsableString(recordName)) {
            getBinding().progressLayout.setVisibility(View.VISIBLE);
            getBinding().albumText.setText(getIntent().getStringExtra("second") + "");
        } else {
            getBinding().progressLayout.setVisibility(View.GONE);
        }

        // Runs after the binding is set because it writes durationText and timeText and wires the
        // title buttons.
        loadIntentData();
    }


    /**
     * Asks for storage permission first (request code 111) and the microphone second (code 100),
     * and starts recording through messageHandler only once both are held;
     * onRequestPermissionsResult continues the same chain.
     */
    public void Onstartrecording(View v) {
        if (hasStoragePermission()){
            if (hasAudioPermission()){
                messageHandler.sendEmptyMessage(4564);
            }else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 100);
            }
        }else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array is ignored rather than read as a grant.
        if (grantResults.length == 0) return;
        int permission=0;
        for (int i = 0; i < permissions.length; i++) {
            Log.e("_________permissionspermissions_______122___________",requestCode+"_______________"+permissions[i]+"_____________"+grantResults[i]);
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only when
            // every requested permission was granted; one denial makes it negative.
            permission+=grantResults[i];
        }
        if (permission==0){
            if (requestCode==100){
                messageHandler.sendEmptyMessage(4564);
            }else if (requestCode==111){
                if (hasAudioPermission()){
                    messageHandler.sendEmptyMessage(4564);
                }else {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 100);
                }
            }
        }else {
            // Any denial shows a one-button dialog with the text for the refused permission, and
            // recording is not started.
            Log.e("__________", "" + permissions.length);
            if (requestCode==100){
                showPermissionDialog(getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
            }else if (requestCode==111){
                showPermissionDialog(getString(R.string.Sharemydsdsddsdspage));
            }
        }
    }

    /**
     * Shows a dialog with the cancel button hidden that cannot be closed by tapping outside;
     * confirming closes it and calls ActivityHelper's launch.
     */
    private void showPermissionDialog(String text) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView)window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                new ActivityHelper(CreateReadMeCommtesActivity.this).launch();
            }
        });
    }

    /**
     * Asks for confirmation, then deletes every file in both path lists, the record_path file
     * passed in included, and resets the counters so the next recording starts from the full
     * maxSeconds.
     */
    public void OnDelete(View view) {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(getString(R.string.Suretodelete));
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (segmentPaths != null && segmentPaths.size() > 0) {
                    for (int i = 0; i < segmentPaths.size(); i++) {
                        File file = new File(segmentPaths.get(i));
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

                if (allSegmentPaths != null && allSegmentPaths.size() > 0) {
                    for (int i = 0; i < allSegmentPaths.size(); i++) {
                        File file = new File(allSegmentPaths.get(i));
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

                // Both lists are emptied after their files are deleted, so the next stopRecording
                // takes its first-segment branch and rewrites timeText.
                segmentPaths.clear();
                allSegmentPaths.clear();

                recordPath = "";
                recordedSeconds = 0;
                usedSeconds = 0;
                getBinding().durationText.setText("" + maxSeconds);
                // Hides the segment controls, since nothing is left to play, merge or delete.
                getBinding().controlsLayout.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * Discards the latest segment: updateSegmentControls(false) deletes its file and gives its
     * seconds back to durationText.
     */
    public void OnDeleteTwo(View view) {
        updateSegmentControls(false);

    }

    /**
     * Concatenates every file in segmentPaths into one new file in savePath, makes that file the
     * only entry in segmentPaths, and recalculates the totals through updateSegmentControls(true).
     */
    public void OnSubmit(View view) {
        fileName = System.currentTimeMillis() + "_video.mp3";
        String outFilePath = savePath + "/" + fileName;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFilePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            for (int i = 0; i < segmentPaths.size(); i++) {
                String segPath = segmentPaths.get(i);
                File inFile = new File(segPath);
                if (inFile.exists()) {
                    fis = new FileInputStream(inFile);
                    // The buffer is sized to fis.available(), so one read normally takes in the
                    // whole segment and each pass writes the full buffer length.
                    byte[] buff = new byte[fis.available()];
                    int readLen = buff.length;
                    // The first segment is copied whole.
                    if (i == 0) {
                        while (fis.read(buff) > 0) {
                            fos.write(buff, 0, readLen);
                        }
                    } else {
                        // segments after the first skip their first 6 bytes
                        while (fis.read(buff) > 0) {
                            fos.write(buff, 6, readLen - 6);
                        }
                    }
                    fis.close();

                }

            }
            // The merged file replaces the segment list; allSegmentPaths still names the separate
            // segment files, so OnDelete and the quit message can remove them.
            recordPath = outFilePath;
            segmentPaths.clear();
            segmentPaths.add(recordPath);
            // Reached only when the copy loop finished without throwing, so the totals change only
            // when a merged file was produced.
            updateSegmentControls(true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when the copy failed; an exception while closing is only printed.
            try {
                fos.flush();
                fos.close();
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recomputes the seconds after a merge (isSubmit true) or after discarding the latest segment
     * (false), then restores the single-player layout. Example discard with timeText 40,
     * artistText 30, durationText 230 and usedSeconds 70: the last file is deleted, durationText
     * becomes 260, recordedSeconds 40 and usedSeconds 40.
     */
    private void updateSegmentControls(boolean isSubmit) {
        int prerecordline = 0;
        if (new File(segmentPaths.get(segmentPaths.size() - 1)).exists()) {
            // After a merge, usedSeconds becomes the committed seconds plus the latest segment,
            // e.g. timeText 40 + artistText 30 = 70.
            if (isSubmit) {
                String totalart = getBinding().timeText.getText().toString();
                if (StringUtil.isUsableString(totalart)) {
                    prerecordline = Integer.parseInt(totalart);
                }
                String pretimes = getBinding().artistText.getText().toString();
                if (StringUtil.isUsableString(pretimes)) {
                    usedSeconds = prerecordline + Integer.parseInt(pretimes);
                } else {
                    usedSeconds = prerecordline;
                }
            }
        }
        // artistText holds the latest segment's length as written by stopRecording.
        prerecordline = Integer.parseInt(getBinding().artistText.getText().toString());
        if (!isSubmit) {
            String deletePath = segmentPaths.get(segmentPaths.size() - 1);
            File file = new File(deletePath);
            if (file.exists()) {
                file.delete();
            }
            segmentPaths.remove(segmentPaths.size() - 1);
            // The discarded segment's seconds go back to the remaining time and come off
            // usedSeconds, and recordedSeconds falls back to the committed total in timeText.
            int timess = Integer.parseInt(getBinding().durationText.getText().toString());
            String totalart = getBinding().timeText.getText().toString();
            if (StringUtil.isUsableString(totalart)) {
                recordedSeconds = Integer.parseInt(totalart);
            }
            getBinding().durationText.setText((timess + prerecordline) + "");
            usedSeconds -= prerecordline;
        } else {
            // After a merge, everything no longer on the clock counts as recorded: with
            // durationText 230, recordedSeconds and timeText become 300 - 230 = 70.
            int timess = Integer.parseInt(getBinding().durationText.getText().toString());
            recordedSeconds = maxSeconds - timess;
            getBinding().timeText.setText((maxSeconds - timess) + "");
        }

        findViewById(com.garvira.talkeer.R.id.title_btn_backs).setVisibility(View.VISIBLE);
        findViewById(com.garvira.talkeer.R.id.title_layout_save).setVisibility(View.VISIBLE);

        // Back to one player: the two-segment playerLayout is hidden while the title buttons and
        // the first player return.
        getBinding().playerLayout.setVisibility(View.GONE);
        getBinding().elapsedTimeText.setVisibility(View.VISIBLE);
        getBinding().playerRootLayout.setVisibility(View.VISIBLE);
        getBinding().playIcon.setVisibility(View.VISIBLE);

        // Either way, the save button returns the first file in segmentPaths: the merged file, or
        // the first segment after a discard.
        recordPath = segmentPaths.get(0);
    }


    /**
     * Moves speedSeekBar along with the intent's recording while OnPayYuan plays it. Every 10 ms
     * tick copies the player's duration and position and installs a listener that seeks only on
     * user drags, so the tick's own updates do not seek.
     */
    CountDownTimer progressTimer = new CountDownTimer(maxSeconds * 1000, 10) {

        @Override
        public void onTick(long millisUntilFinished) {
            getBinding().speedSeekBar.setMax(audioPlayer.getDuration());
            getBinding().speedSeekBar.setProgress(audioPlayer.getCurrentPosition());

            getBinding().speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser){
                        audioPlayer.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // Also called directly from OnPayYuan's completion callback to reset the bar.
        @Override
        public void onFinish() {
            getBinding().speedSeekBar.setProgress(0);
        }
    };
    /**
     * Works like progressTimer for the segment players, choosing the bar by isFirstPlayer on every
     * tick.
     */
    CountDownTimer playbackTimer = new CountDownTimer(maxSeconds * 1000, 10) {
        SeekBar seekBar;

        @Override
        public void onTick(long millisUntilFinished) {
            if (isFirstPlayer) {
                seekBar = getBinding().progressSeekBar;
            } else {
                seekBar = getBinding().volumeSeekBar;
            }
            seekBar.setMax(audioPlayer.getDuration());
            seekBar.setProgress(audioPlayer.getCurrentPosition());

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser){
                        audioPlayer.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        @Override
        public void onFinish() {

            // Resets whichever bar the last tick used; playRecording's completion callback calls
            // this directly before cancelling.
            seekBar.setProgress(0);
        }
    };

    /**
     * Plays or pauses the latest segment in the second player.
     */
    public void OnPayTwo(View view) {
        isFirstPlayer = false;
        if (StringUtil.isUsableString(segmentPaths.get(segmentPaths.size() - 1))) {
            playRecording(segmentPaths.get(segmentPaths.size() - 1));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null && audioPlayer.playing) {
            audioPlayer.stop();
        }
    }

    /**
     * Plays or pauses the first segment in the first player.
     */
    public void OnPay(View view) {
        isFirstPlayer = true;
        if (StringUtil.isUsableString(segmentPaths.get(0))) {
            playRecording(segmentPaths.get(0));
        }
    }

    /**
     * A call while playing acts as a pause: it stops, shows the play icon and stores the position
     * in the seek bar. onPrepared later seeks to that stored position, so the next call resumes
     * instead of restarting.
     */
    private void playRecording(String playPath) {
        if (audioPlayer.playing) {
            audioPlayer.stop();
            if (isFirstPlayer) {
                getBinding().moreButton.setImageResource(R.drawable.pay_bg_green);
                getBinding().progressSeekBar.setProgress(audioPlayer.getCurrentPosition());
            } else {
                getBinding().closeButton.setImageResource(R.drawable.pay_bg_green);
                getBinding().volumeSeekBar.setProgress(audioPlayer.getCurrentPosition());
            }
            return;
        }

        audioPlayer.filePath = playPath;

        if (isFirstPlayer) {
            // The intermediate icon stays until the player reports it is prepared.
            getBinding().moreButton.setImageResource(R.drawable.btn_play_72_ss);
        } else {
            getBinding().closeButton.setImageResource(R.drawable.btn_play_72_ss);
        }

        audioPlayer.setCallback(new com.garvira.talkeer.util.audio.PlaybackListener() {
            @Override
            public void onPrepared() {
                if (isFirstPlayer) {
                    getBinding().moreButton.setImageResource(R.drawable.stop_bg_green);

                    if (getBinding().progressSeekBar.getProgress()>0){
                        audioPlayer.seekTo(getBinding().progressSeekBar.getProgress());
                    }
                } else {
                    getBinding().closeButton.setImageResource(R.drawable.stop_bg_green);

                    if (getBinding().volumeSeekBar.getProgress()>0){
                        audioPlayer.seekTo(getBinding().volumeSeekBar.getProgress());
                    }
                }
                playbackTimer.start();
            }

            @Override
            public void onCompletion() {
                if (isFirstPlayer) {
                    getBinding().moreButton.setImageResource(R.drawable.pay_bg_green);
                } else {
                    getBinding().closeButton.setImageResource(R.drawable.pay_bg_green);
                }
                // onFinish is called by hand so the bar returns to 0 at once, then the timer is
                // cancelled.
                playbackTimer.onFinish();
                playbackTimer.cancel();
            }
        });
    }

    // 4564: start or stop recording; 99999: discard new recordings and close
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sent by Onstartrecording and onRequestPermissionsResult; each message flips between
            // starting and stopping according to isRecording.
            if (msg.what == 4564) {
                if (isRecording) {
                    isRecording = false;

                    getBinding().coverImage.setVisibility(View.VISIBLE);
                    getBinding().listButton.setEnabled(false);
                    // Time still available: with 300 maximum and 70 recorded, 230 seconds are
                    // left; at 0 the flag is put back to idle and a toast reports the limit.
                    int secondsLeft = maxSeconds - recordedSeconds;
                    if (secondsLeft > 0) {
                        if (audioPlayer.playing) {
                            audioPlayer.stop();
                        }
                        fileName = System.currentTimeMillis() + "_video.mp3";
                        // recordPath is set before recording starts, so stopRecording can add this
                        // file to both lists.
                        recordPath = savePath + "/" + fileName;

                        // Each start writes a new file, so every recording becomes its own segment
                        // instead of extending an earlier one.
                        recorder = new AudioRecorder(new File(savePath, fileName));
                        try {
                            if (audioPlayer.playing) {
                                audioPlayer.stop();
                            }
                            recorder.startRecording();

                            getBinding().elapsedTimeText.setText(R.string.clickonthepause);
                            getBinding().playButton.setBackgroundResource(R.drawable.recording_off);


                            // The title buttons, segment controls and second player are hidden
                            // while recording, so saving and the title back button are not offered
                            // mid-segment.
                            findViewById(com.garvira.talkeer.R.id.title_btn_backs).setVisibility(View.GONE);
                            findViewById(com.garvira.talkeer.R.id.title_layout_save).setVisibility(View.GONE);
                            getBinding().controlsLayout.setVisibility(View.INVISIBLE);
                            getBinding().playerLayout.setVisibility(View.GONE);


                            // countdownTimer restarts from the full maxSeconds each time; its
                            // ticks subtract usedSeconds to show what is really left.
                            countdownTimer.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        isRecording = true;
                        ToastUtils.showLongToast(String.format(getString(R.string.Therecordingc3anmorethinutes), "" + maxSeconds));
                    }
                } else {
                    // Stopping files the segment, and the flag returns to idle for the next start.
                    stopRecording();
                    isRecording = true;
                }
            } else if (msg.what == 99999) {
                // Quitting without saving: deletes every recorded file except the one passed in as
                // record_path, then closes the activity.
                if (segmentPaths != null && segmentPaths.size() > 0) {
                    for (int i = 0; i < segmentPaths.size(); i++) {
                        File file = new File(segmentPaths.get(i));
                        if (file.exists()) {
                            if (!file.getAbsolutePath().equals(initialRecordPath)) {
                                file.delete();
                            }
                        }
                    }
                }

                if (allSegmentPaths != null && allSegmentPaths.size() > 0) {
                    for (int i = 0; i < allSegmentPaths.size(); i++) {
                        File file = new File(allSegmentPaths.get(i));
                        if (file.exists()) {
                            if (!file.getAbsolutePath().equals(initialRecordPath)) {
                                file.delete();
                            }
                        }
                    }
                }
                finish();
            }
        }
    };

    /**
     * Drives the remaining-seconds display while recording, ticking every 10 ms.
     */
    CountDownTimer countdownTimer = new CountDownTimer(maxSeconds * 1000, 10) {

        @Override
        public void onTick(long millisUntilFinished) {

            // Example: with 40 seconds already used and 250000 ms left on the timer, the display
            // shows 250 - 40 = 210.
            long secondsLeft = millisUntilFinished / 1000;
            if (segmentPaths.size() > 0) {
                getBinding().durationText.setText((secondsLeft - usedSeconds) + "");
            } else {
                getBinding().durationText.setText(String.valueOf(secondsLeft));
            }
            // When usedSeconds is above 0 the display reaches 0 before the timer ends, so
            // recording is stopped here at that moment instead of waiting for the timer's own
            // finish.
            if (getBinding().durationText.getText().toString().equals("0")) {
                onFinish();
            }
        }

        @Override
        public void onFinish() {
            // Forcing the display to 0 makes stopRecording count the whole allowance as used, and
            // the state is marked idle.
            getBinding().durationText.setText("0");
            isRecording = true;
            stopRecording();
        }
    };


    /**
     * Closes the current segment: computes its length from durationText and adds it to usedSeconds
     * and its path to both lists. When more than one segment exists, it switches to the two-player
     * layout with artistText set to the new segment's length.
     */
    public final void stopRecording() {
        getBinding().coverImage.setVisibility(View.GONE);
        getBinding().listButton.setEnabled(true);
        findViewById(com.garvira.talkeer.R.id.title_layout_save).setVisibility(View.VISIBLE);
        getBinding().playButton.setBackgroundResource(R.drawable.recording_on);
        getBinding().elapsedTimeText.setText(com.garvira.talkeer.R.string.Clickthecontinuerecording);
        countdownTimer.cancel();
        findViewById(com.garvira.talkeer.R.id.title_btn_backs).setVisibility(View.VISIBLE);


        getBinding().controlsLayout.setVisibility(View.VISIBLE);

        // durationText's last displayed count is the only source of the segment's length.
        int durationSeconds = Integer.parseInt(getBinding().durationText.getText().toString());
        if (segmentPaths.size() > 0) {
            // Later segments: a display of 230 with 40 seconds used before gives 300 - 230 - 40 =
            // 30.
            recordedSeconds = maxSeconds - durationSeconds - usedSeconds;
        } else {
            // First segment: a display of 260 gives 40 seconds, which is also written to timeText
            // as the committed total.
            recordedSeconds = maxSeconds - durationSeconds;
            getBinding().timeText.setText((recordedSeconds) + "");
        }
        usedSeconds += recordedSeconds;
        LogUtil.logError("_____record_path__________", recordPath);
        segmentPaths.add(recordPath);
        allSegmentPaths.add(recordPath);

        // Clearing this flag is the only stop signal given to the recorder here.
        recorder.recording = false;
        // With a second segment the title buttons are hidden until the user merges with OnSubmit
        // or discards with OnDeleteTwo, both of which restore them through updateSegmentControls.
        if (segmentPaths.size() > 1) {
            getBinding().playerLayout.setVisibility(View.VISIBLE);
            findViewById(com.garvira.talkeer.R.id.title_btn_backs).setVisibility(View.GONE);
            findViewById(com.garvira.talkeer.R.id.title_layout_save).setVisibility(View.GONE);

            getBinding().playerLayout.setVisibility(View.VISIBLE);
            getBinding().elapsedTimeText.setVisibility(View.GONE);
            getBinding().playerRootLayout.setVisibility(View.GONE);
            getBinding().playIcon.setVisibility(View.INVISIBLE);

            int timess = Integer.parseInt(getBinding().timeText.getText().toString());
            int artist = Integer.parseInt(getBinding().durationText.getText().toString());
            // Equals this segment's recordedSeconds: timeText 40 and display 230 give 300 - 40 -
            // 230 = 30.
            getBinding().artistText.setText((maxSeconds - timess - artist) + "");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null && audioPlayer.playing) {
            audioPlayer.stop();
        }
        // Stops the countdown and the recorder flag along with playback when the activity is
        // destroyed.
        countdownTimer.cancel();
        if (recorder != null) {
            recorder.recording = false;
        }
    }

    /**
     * Files still in play, in recording order: index 0 is played by OnPay and returned on save,
     * and the last index is played by OnPayTwo and removed by OnDeleteTwo.
     */
    private ArrayList<String> segmentPaths = new ArrayList<>();
    /**
     * Every segment file recorded or passed in, so OnDelete and the quit message can delete files
     * that a merge has already taken out of segmentPaths.
     */
    private ArrayList<String> allSegmentPaths = new ArrayList<>();


    /**
     * Plays or pauses the recording named by the intent extra record, showing loadingProgress
     * until it is prepared. A press while the same URL is playing only stops it; a press while
     * another file is playing stops that and starts this one.
     */
    public void OnPayYuan(View view) {
        String filePath = recordName;
        CountDownTimer timer = progressTimer;
        ImageView playImage = getBinding().listButton;
        while (audioPlayer.playing) {
            audioPlayer.stop();
            getBinding().speedSeekBar.setProgress(audioPlayer.getCurrentPosition());

            playImage.setImageResource(R.drawable.pay_bg_green);
            if (audioPlayer.filePath.equals(MediaFiles.toDownloadUrl(filePath))) {
                return;
            }
        }

        getBinding().loadingProgress.setVisibility(View.VISIBLE);


        playImage.setImageResource(R.drawable.btn_play_72_ss);

        audioPlayer.filePath = MediaFiles.toDownloadUrl(filePath);

        audioPlayer.setCallback(new PlaybackListener() {
            @Override
            public void onPrepared() {
                // Resumes from the position kept in speedSeekBar when an earlier press paused
                // playback.
                if (getBinding().speedSeekBar.getProgress()>0){
                    audioPlayer.seekTo(getBinding().speedSeekBar.getProgress());
                }
                getBinding().loadingProgress.setVisibility(View.GONE);
                playImage.setImageResource(R.drawable.stop_bg_green);
                timer.start();
            }

            @Override
            public void onCompletion() {
                playImage.setImageResource(R.drawable.pay_bg_green);
                timer.onFinish();
                timer.cancel();
            }
        });
    }

    String initialRecordPath = "";

    /**
     * record_line is parsed as an integer, so it must be present and numeric; a value above 0
     * adopts record_path as the first segment. Example: record_line 45 sets usedSeconds and
     * recordedSeconds to 45 and durationText to 255.
     */
    private void loadIntentData() {
        initialRecordPath = getIntent().getStringExtra("record_path");
        String recordLine = getIntent().getStringExtra("record_line");
        if (Integer.parseInt(recordLine) > 0) {
            segmentPaths.add(initialRecordPath);
            allSegmentPaths.add(initialRecordPath);
            usedSeconds = Integer.parseInt(recordLine);
            recordedSeconds = usedSeconds;
            getBinding().durationText.setText("" + (maxSeconds - usedSeconds));
            getBinding().controlsLayout.setVisibility(View.VISIBLE);
            getBinding().timeText.setText(recordLine);
        } else {
            getBinding().durationText.setText("" + maxSeconds);
        }

        // Save returns result code 9 with the path and seconds only when something was recorded;
        // otherwise the screen closes without setting a result.
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (recordedSeconds > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("record_path", recordPath);
                    // record_line is taken from timeText, the committed total, rather than the
                    // running recordedSeconds.
                    recordedSeconds = Integer.parseInt(getBinding().timeText.getText().toString());
                    intent.putExtra("record_line", "" + recordedSeconds);
                    setResult(9, intent);
                }
                finish();
            }
        });

        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleBackPress();
            }
        });


        String titleText = getIntent().getStringExtra("langName");
        setTitleText(titleText);
        String title = getIntent().getStringExtra("text");
        getBinding().titleView.setText(title);

        // Up to six image URLs fill the slots repeatButton, downloadButton, favoriteButton,
        // nextButton, prevButton and shuffleButton in that order. Further entries are ignored, and
        // each filled slot is made visible even when its URL is unusable.
        try {
            JSONArray iconImages = new JSONArray(getIntent().getStringExtra("images"));
            for (int i = 0; i < iconImages.length(); i++) {
                String imageUrl = iconImages.getString(i);
                Integer width = ScreenUtils.getScreenWidth();
                Integer height = ScreenUtils.getScreenHeight();
                Integer quality = 100;
                String url = MediaFiles.buildImageUrl(imageUrl);
                if (i == 0) {
                    if (StringUtil.isUsableString(url)) {
                        Glide.with(CreateReadMeCommtesActivity.this).load(url).into(getBinding().repeatButton);
                    }
                    getBinding().repeatButton.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    if (StringUtil.isUsableString(url)) {
                        Glide.with(CreateReadMeCommtesActivity.this).load(url).into(getBinding().downloadButton);
                    }
                    getBinding().downloadButton.setVisibility(View.VISIBLE);

                } else if (i == 2) {

                    if (StringUtil.isUsableString(url)) {
                        Glide.with(CreateReadMeCommtesActivity.this).load(url).into(getBinding().favoriteButton);
                    }
                    getBinding().favoriteButton.setVisibility(View.VISIBLE);

                } else if (i == 3) {

                    if (StringUtil.isUsableString(url)) {
                        Glide.with(CreateReadMeCommtesActivity.this).load(url).into(getBinding().nextButton);
                    }
                    getBinding().nextButton.setVisibility(View.VISIBLE);

                } else if (i == 4) {

                    if (StringUtil.isUsableString(url)) {
                        Glide.with(CreateReadMeCommtesActivity.this).load(url).into(getBinding().prevButton);
                    }
                    getBinding().prevButton.setVisibility(View.VISIBLE);

                } else if (i == 5) {

                    if (StringUtil.isUsableString(url)) {
                        Glide.with(CreateReadMeCommtesActivity.this).load(url).into(getBinding().shuffleButton);
                    }
                    getBinding().shuffleButton.setVisibility(View.VISIBLE);

                }
            }
        } catch (JSONException e) {
            // an invalid or missing image list is ignored
        }

    }

    /**
     * With recorded seconds, asks for confirmation through the base class dialog with
     * messageHandler; with none, returns result 9 with an empty path and 0 seconds and closes.
     */
    public final void handleBackPress() {
        if (recordedSeconds > 0) {
            showConfirmDialog(getString(R.string.Therecordingwithoutsavingareyousureyouquit), messageHandler);
        } else {
            Intent intent = new Intent();
            intent.putExtra("record_path", "");
            intent.putExtra("record_line", "0");
            setResult(9, intent);
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }
        // Returns false for every key without calling the superclass, leaving back-key handling to
        // handleBackPress.
        return false;
    }
}
