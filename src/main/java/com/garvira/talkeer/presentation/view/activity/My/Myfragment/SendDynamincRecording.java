/*
 * Records voice clips of up to maxSeconds in total and plays them back. A newly recorded clip can
 * be joined onto the existing one or dropped, and the result is then uploaded, with its path and
 * length handed back to the caller. The remaining time lives in durationText, the first clip's
 * length in lengthText and the newest clip's in lengthTextTwo. The arithmetic in stopRecording,
 * restoreAfterRecording and the recording timer reads these texts back as integers, so they must
 * hold whole numbers. segmentPaths holds the clips still in play, with index 0 the main clip,
 * while segmentPathsCopy also keeps every recorded or incoming clip path so the delete and leave
 * paths can remove them.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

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
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.StorageUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.RecordingBinding;
import com.garvira.talkeer.presentation.chat.DynamicRecordingPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.framework.util.ActivityHelper;
import com.garvira.talkeer.util.AudioRecorder;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.audio.AudioPlayer;
import com.garvira.talkeer.util.audio.PlaybackListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SendDynamincRecording extends TalkeerBaseActivity<DynamicRecordingPresenter, RecordingBinding> implements View.OnClickListener {
    /**
     * Created fresh for each clip in startRecording, so it is null until the first recording
     * starts.
     */
    AudioRecorder recorder;
    private AudioPlayer audioPlayer;
    /**
     * Directory for every clip and merged file; file names come from the current time in
     * milliseconds.
     */
    public String savePath = StorageUtils.getExternalDir("/media/audio").getAbsolutePath();
    /**
     * Path the save button uploads; set to the clip being recorded in startRecording and reset to
     * segmentPaths.get(0) once a second clip is merged or dropped.
     */
    public String audioPath = "";
    /**
     * True while no recording is running; Onstartrecording and the permission callback flip it to
     * choose between start and stop, and the recording timer ignores ticks while it is true.
     */
    boolean isStopped = true;
    String fileName = System.currentTimeMillis() + "_video.mp3";
    /**
     * recordedSeconds is the total length of clips already kept, lastRecordLength the length of
     * the most recently stopped or kept clip, maxSeconds the cap on the combined length.
     * maxSeconds is declared before both timers, so they are built with 120 seconds.
     */
    int recordedSeconds = 0, lastRecordLength = 0, maxSeconds = 120;
    /**
     * Chooses which row the player drives: true for the main clip (iconImage, seekBar), false for
     * the newest clip (avatarImage, seekBarTwo).
     */
    boolean isPlayingMain = true;
    /**
     * Set only between a successful start and stopRecording; the back key is ignored while it is
     * true.
     */
    boolean isRecording = false;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SendDynamincRecording"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SendDynamincRecording");
        MobclickAgent.onPause(this);
        // Stops any playback so audio does not continue after the screen leaves the foreground.
        if(audioPlayer!=null){
            if(audioPlayer.playing){
                audioPlayer.stop();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new DynamicRecordingPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_dynaminc_recording);
        getBinding().setModel(getViewModel());
        audioPlayer = new AudioPlayer();
        audioPath = getIntent().getStringExtra("audio_uri");
        // A clip passed in by the caller becomes the main clip and is also listed in
        // segmentPathsCopy, so the delete dialog removes it too.
        if (CommonUtils.isUsableString(audioPath)) {
            segmentPaths.add(audioPath);
            segmentPathsCopy.add(audioPath);
        }
        // The length arrives as a decimal string; a non-numeric value would make parseInt throw
        // here.
        String leng = getIntent().getStringExtra("autio_leng");
        if (CommonUtils.isUsableString(leng)) {
            lastRecordLength = Integer.parseInt(leng);
        }
        // Restores a prior clip: it counts as already recorded, so the remaining time starts at,
        // for example, 120 - 45 = 75.
        if (lastRecordLength > 0) {
            recordedSeconds = lastRecordLength;
            getBinding().durationText.setText(maxSeconds - lastRecordLength + "");
            getBinding().recordLayout.setVisibility(View.VISIBLE);
            getBinding().lengthText.setText(lastRecordLength + "");

        }
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLeave();
            }
        });
        setTitle(R.string.recording);
        findViewById(R.id.title_layout_save).setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed while recording; otherwise it goes through the same leave
        // check as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRecording) {
                return true;
            } else {
                confirmLeave();
            }
        }

        return false;
    }

    /**
     * With a recorded clip the user must confirm, and cleanupHandler then removes the clip files;
     * with nothing recorded it returns an empty path and length "0" at once.
     */
    public final void confirmLeave() {
        if (lastRecordLength > 0) {
            showConfirmDialog(getString(R.string.Therecordingwithoutsavingareyousureyouquit), cleanupHandler);
        } else {
            Intent intent = new Intent();
            intent.putExtra("audo_url", "");
            intent.putExtra("record_line", "0");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_layout_save) {
            // Nothing happens if no clip path is set.
            if (CommonUtils.isUsableString(audioPath)) {
                showProgress(getString(R.string.Aretryingtouploadthevideo));
                // The upload reports through reset(). Only status "complete" returns the path and
                // the main clip's length from lengthText to the caller; any other status keeps the
                // screen open and shows an error toast.
                MediaFiles.uploadAudioDynamic(audioPath, new ParamMap() {
                    @Override
                    public void reset() {
                        String status = (String) get("status");
                        if ("complete".equals(status)) {
                            Intent intent = new Intent();
                            intent.putExtra("audo_url", audioPath);
                            lastRecordLength = Integer.parseInt(getBinding().lengthText.getText().toString());
                            intent.putExtra("record_line", lastRecordLength + "");
                            setResult(RESULT_OK, intent);
                            dismissProgress();
                            finish();
                        } else {
                            dismissProgress();
                            runOnUiThread(() -> ToastUtils.showToastFromResource(R.string.server_error_try_again));
                        }
                    }
                });
            }
        }
    }

    /**
     * The record button toggles: storage permission is checked first (request 111), then the
     * microphone (100), and only with both granted is isStopped used to start or stop.
     */
    public void Onstartrecording(View view) {
        if (hasStoragePermission()) {
            if (hasAudioPermission()) {
                if (isStopped) {
                    isStopped = false;
                    startRecording();
                } else {
                    stopRecording();

                    isStopped = true;
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 100);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled, so nothing is done.
        if (grantResults.length == 0) return;
        // Granted is 0 and denied is negative, so a sum of 0 means every requested permission was
        // granted.
        int sum = 0;
        for (int i = 0; i < permissions.length; i++) {
            Log.e("_________permissionspermissions_______122___________", requestCode + "_______________" + permissions[i] + "_____________" + grantResults[i]);
            sum += grantResults[i];
        }
        if (sum == 0) {
            // Only the microphone grant resumes the toggle; after a storage grant the user has to
            // press record again, which then asks for the microphone.
            if (requestCode == 100) {
                if (isStopped) {
                    isStopped = false;
                    startRecording();
                } else {
                    stopRecording();
                    isStopped = true;
                }
            }
        } else {
            Log.e("__________", permissions.length + "");
            if (requestCode == 100) {
                showMessageDialog(getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
            } else {
                if (requestCode == 111) {
                    showMessageDialog(getString(R.string.Sharemydsdsddsdspage));
                }
            }
        }
    }

    /**
     * One-button dialog explaining a denied permission; confirming dismisses it and calls
     * ActivityHelper.launch for this activity.
     */
    private void showMessageDialog(String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView tilte = (TextView) window.findViewById(R.id.alerdialg_text);
        tilte.setText(msg);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivityHelper activityLauncher = new ActivityHelper(SendDynamincRecording.this);
                activityLauncher.launch();
            }
        });
    }

    /**
     * Joins all kept clips into one new file, makes it the only entry of segmentPaths and then
     * restores the single-clip layout with the two lengths added together.
     */
    public void OnSubmit(View view) {


        // A fresh timestamped name keeps the merged file from overwriting any of its source clips.
        fileName = System.currentTimeMillis() + "_video.mp3";

        String newpath = savePath + "/" + fileName;

        byte[] input = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(newpath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {

            // Merge all segments; every segment after the first skips its 6-byte header
            for (int i = 0; i < segmentPaths.size(); i++) {
                File file = new File(segmentPaths.get(i));
                if (file.exists()) {
                    fis = new FileInputStream(file);
                    // The buffer is sized from available(), so each clip is expected to be read
                    // and written in a single pass of the loop.
                    input = new byte[fis.available()];
                    int lent = input.length;
                    if (i == 0) {
                        while (fis.read(input) != -1) {
                            fos.write(input, 0, lent);
                        }
                    } else {
                        while (fis.read(input) != -1) {
                            fos.write(input, 6, lent - 6);
                        }
                    }
                    fis.close();

                }

            }
            // segmentPathsCopy still lists the source clips, so the leave and delete paths can
            // remove them later; the merged file is tracked only in segmentPaths.
            audioPath = newpath;
            segmentPaths.clear();
            segmentPaths.add(audioPath);
            restoreAfterRecording(true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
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
     * Drops the newest clip and gives its seconds back to the remaining time.
     */
    public void OnDeleteTwo(View view) {
        restoreAfterRecording(false);
    }

    /**
     * Shared ending for merge (isSuss true) and drop (false); both expect lengthTextTwo and
     * durationText to hold integers and segmentPaths to be non-empty.
     */
    private void restoreAfterRecording(boolean isSuss) {
        // After a merge, recordedSeconds becomes the two lengths added, for example 30 + 20 = 50.
        if (new File(segmentPaths.get(0)).exists() && isSuss) {
            String leng = getBinding().lengthText.getText().toString();
            int dut = 0;
            if (CommonUtils.isUsableString(leng)) {
                dut = Integer.parseInt(leng);
            }
            leng = getBinding().lengthTextTwo.getText().toString();
            if (CommonUtils.isUsableString(leng)) {
                dut += Integer.parseInt(leng);
            }
            recordedSeconds = dut;
        }
        int int2 = Integer.parseInt(getBinding().lengthTextTwo.getText().toString());
        // Drop: the last clip file is deleted and removed from segmentPaths but left in
        // segmentPathsCopy. Its seconds go back to the remaining time, for example 70 + 20 = 90,
        // and are taken out of recordedSeconds.
        if (!isSuss) {
            int position = segmentPaths.size() - 1;
            String string = segmentPaths.get(position);
            File file = new File(string);
            if (file.exists())
                file.delete();
            segmentPaths.remove(position);
            position = Integer.parseInt(getBinding().durationText.getText().toString());
            String leng = getBinding().lengthText.getText().toString();
            if (CommonUtils.isUsableString(leng)) {
                lastRecordLength = Integer.parseInt(leng);
            }

            getBinding().durationText.setText(position + int2 + "");
            recordedSeconds = recordedSeconds - int2;
        } else {
            // Merge: the main clip's length is the cap minus the remaining time, for example 120 -
            // 70 = 50.
            int duT = Integer.parseInt(getBinding().durationText.getText().toString());
            lastRecordLength = maxSeconds - duT;
            getBinding().lengthText.setText(maxSeconds - duT + "");
        }


        // Brings back the single-clip layout that stopRecording hid when a second clip appeared.
        findViewById(R.id.title_btn_backs).setVisibility(View.VISIBLE);
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        getBinding().recordTwoLayout.setVisibility(View.GONE);
        getBinding().countText.setVisibility(View.VISIBLE);
        getBinding().container.setVisibility(View.VISIBLE);
        getBinding().playIcon.setVisibility(View.VISIBLE);
        // The main clip is what the save button uploads afterwards.
        audioPath = segmentPaths.get(0);

    }

    /**
     * Drives the seek bar of the row being played, polling the player every 10 ms for up to
     * maxSeconds; playAudio starts it when the player is prepared and ends it on completion.
     */
    CountDownTimer playbackTimer = new CountDownTimer(maxSeconds * 1000L, 10L) {
        SeekBar seekBar;

        @Override
        public void onTick(long millisUntilFinished) {
            if (isPlayingMain) {
                seekBar = getBinding().seekBar;

            } else {
                seekBar = getBinding().seekBarTwo;

            }
            // Max and progress are in the player's own units, so seekTo can take a dragged
            // progress value as is.
            seekBar.setMax(audioPlayer.getDuration());
            seekBar.setProgress(audioPlayer.getCurrentPosition());

            // The listener is replaced on each tick; only drags by the user seek, not the progress
            // updates set above.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar,
                                              int progress, boolean fromUser) {
                    if (fromUser)
                        audioPlayer.seekTo(progress);
                }
            });
        }

        @Override
        public void onFinish() {

            // Resets the bar chosen on the last tick.
            seekBar.setProgress(0);
        }
    };


    /**
     * After confirmation, deletes every clip file in both lists, including a merged one, and
     * returns the screen to a full maxSeconds with no clip.
     */
    public void OnDelete(View view) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        final TextView tilte = (TextView) window.findViewById(R.id.alerdialg_text);
        tilte.setText(getString(R.string.Suretodelete));
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (segmentPaths != null && segmentPaths.size() > 0) {
                    for (int i = 0; i < segmentPaths.size(); i++) {
                        File file = new File(segmentPaths.get(i));
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                if (segmentPathsCopy != null && segmentPathsCopy.size() > 0) {
                    for (int i = 0; i < segmentPathsCopy.size(); i++) {
                        File file = new File(segmentPathsCopy.get(i));
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

                segmentPaths.clear();
                segmentPathsCopy.clear();
                audioPath = "";
                lastRecordLength = 0;
                recordedSeconds = 0;
                getBinding().durationText.setText(maxSeconds + "");
                getBinding().recordLayout.setVisibility(View.INVISIBLE);
            }
        });


    }

    private ArrayList<String> segmentPaths = new ArrayList<>();
    private ArrayList<String> segmentPathsCopy = new ArrayList<>();
    /**
     * Runs when leaving after confirmation and acts only on message code 99999: it deletes every
     * listed clip except the current audioPath, then closes the screen without setting a result.
     */
    Handler cleanupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 99999) {
                if (segmentPaths != null && segmentPaths.size() > 0) {
                    for (int i = 0; i < segmentPaths.size(); i++) {
                        File file = new File(segmentPaths.get(i));
                        if (file.exists()) {
                            if (!file.getAbsolutePath().equals(audioPath))
                                file.delete();
                        }
                    }
                }
                if (segmentPathsCopy != null && segmentPathsCopy.size() > 0) {
                    for (int i = 0; i < segmentPathsCopy.size(); i++) {
                        File file = new File(segmentPathsCopy.get(i));
                        if (file.exists()) {
                            if (!file.getAbsolutePath().equals(audioPath))
                                file.delete();
                        }
                    }
                }

                finish();
            }
        }
    };

    private void startRecording() {
        isRecording = true;
        // Refuses to start when the remaining time reads "0", resetting the flags so the next
        // press of the toggle tries to start again.
        if (!getBinding().durationText.getText().toString().equals("0")) {
            // Each clip gets its own timestamped file; audioPath points at it until the clip is
            // kept or dropped.
            fileName = System.currentTimeMillis() + "_video.mp3";
            audioPath = savePath + "/" + fileName;
            recorder = new AudioRecorder(new File(savePath, fileName));

            try {
                // Playback is stopped first so the player and the recorder do not run at once.
                if (audioPlayer.playing) {
                    audioPlayer.stop();
                }
                recorder.startRecording();

                getBinding().countText.setText(R.string.clickonthepause);
                getBinding().submitButton.setBackgroundResource(R.drawable.recording_off);
                findViewById(R.id.title_btn_backs).setVisibility(View.GONE);
                findViewById(R.id.title_layout_save).setVisibility(View.GONE);
                getBinding().recordLayout.setVisibility(View.INVISIBLE);
                getBinding().recordTwoLayout.setVisibility(View.GONE);
                // The timer always restarts from the full maxSeconds; its tick subtracts
                // recordedSeconds to show what is really left.
                recordingTimer.start();


            } catch (IOException e) {
                // If the recorder cannot start, the UI changes and the timer above are skipped and
                // isRecording is cleared.
                e.printStackTrace();
                isRecording = false;
            }
        } else {
            isRecording = false;
            isStopped = true;
            ToastUtils.showLongToast(getString(R.string.Therecordingcanmorethantwominutes));
        }
    }

    /**
     * Ends the current clip and works out its length from the remaining time the timer left in
     * durationText.
     */
    public final void stopRecording() {
        recorder.recording = false;
        isRecording = false;
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        getBinding().submitButton.setBackgroundResource(R.drawable.recording_on);
        getBinding().countText.setText(R.string.Clickthecontinuerecording);
        recordingTimer.cancel();
        findViewById(R.id.title_btn_backs).setVisibility(View.VISIBLE);
        getBinding().recordLayout.setVisibility(View.VISIBLE);

        int duT = Integer.parseInt(getBinding().durationText.getText().toString());

        // Later clip: the remaining time already excludes earlier clips, so they are taken out
        // again, for example 120 - 70 - 30 = 20.
        if (segmentPaths.size() > 0) {

            lastRecordLength = maxSeconds - duT - recordedSeconds;
        } else {
            // First clip: its length is the cap minus the remaining time, for example 120 - 90 =
            // 30, and it is shown in lengthText.
            lastRecordLength = maxSeconds - duT;

            getBinding().lengthText.setText((lastRecordLength) + "");
        }

        recordedSeconds = recordedSeconds + lastRecordLength;
        segmentPaths.add(audioPath);
        segmentPathsCopy.add(audioPath);

        // With two clips the user must merge or drop the new one, so the title buttons and the
        // main row are hidden and the new clip's length is shown.
        if (segmentPaths.size() > 1) {
            getBinding().recordTwoLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.title_btn_backs).setVisibility(View.GONE);
            findViewById(R.id.title_layout_save).setVisibility(View.GONE);

            getBinding().recordTwoLayout.setVisibility(View.VISIBLE);
            getBinding().countText.setVisibility(View.GONE);
            getBinding().container.setVisibility(View.GONE);
            getBinding().playIcon.setVisibility(View.INVISIBLE);

            int dutStr = Integer.parseInt(getBinding().lengthText.getText().toString());

            int durt = Integer.parseInt(getBinding().durationText.getText().toString());

            // Same value as lastRecordLength for the new clip, computed again from the texts, for
            // example 120 - 30 - 70 = 20.
            getBinding().lengthTextTwo.setText((maxSeconds - dutStr - durt) + "");
        }


    }


    /**
     * Counts the remaining time once a second while recording, writing it into durationText, which
     * stopRecording then reads back.
     */
    private CountDownTimer recordingTimer = new CountDownTimer(maxSeconds * 1000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isStopped) {

                // Integer division drops the fraction of a second, so the shown value steps down
                // by whole seconds.
                long seconds = millisUntilFinished / 1000L;
                LogUtil.logError("________lengslengs_________", recordedSeconds + "_____");
                // With earlier clips, the fresh 120-second count minus recordedSeconds is what is
                // left, for example 100 - 30 = 70.
                if (segmentPaths.size() > 0) {
                    getBinding().durationText.setText((seconds - recordedSeconds) + "");
                } else {

                    getBinding().durationText.setText(seconds + "");
                }
                // Reaching 0 ends the clip at once rather than waiting for the timer's own finish.
                if (getBinding().durationText.getText().toString().equals("0")) {
                    onFinish();
                }
            }
        }

        @Override
        public void onFinish() {
            // Also reached when the full 120 seconds elapse; forces the remaining time to 0 and
            // stops the clip.
            getBinding().durationText.setText(0 + "");
            isStopped = true;
            stopRecording();
        }
    };


    /**
     * Plays or stops the newest clip in the second row, hiding micIcon until playback completes.
     */
    public void OnPayTwo(View view) {


        getBinding().micIcon.setVisibility(View.INVISIBLE);
        isPlayingMain = false;
        if (CommonUtils.isUsableString(segmentPaths.get(segmentPaths.size() - 1))) {
            playAudio(2, segmentPaths.get(segmentPaths.size() - 1));
        }
    }

    /**
     * Plays or stops the main clip, segmentPaths.get(0).
     */
    public void OnPay(View view) {
        getBinding().playIcon.setVisibility(View.INVISIBLE);
        isPlayingMain = true;

        if (CommonUtils.isUsableString(segmentPaths.get(0))) {
            playAudio(1, segmentPaths.get(0));
        }
    }

    /**
     * Toggles playback: a running player is stopped and its row keeps the reached position;
     * otherwise the path and a fresh callback are set on the player. type 2 marks the newest-clip
     * row, whose micIcon is shown again on completion.
     */
    private void playAudio(final int type, String audiostr) {

        if (audioPlayer.playing) {
            audioPlayer.stop();
            if (isPlayingMain) {
                getBinding().iconImage.setImageResource(R.drawable.pay_bg_green);
                getBinding().seekBar.setProgress(audioPlayer.getCurrentPosition());
            } else {
                getBinding().avatarImage.setImageResource(R.drawable.pay_bg_green);
                getBinding().seekBarTwo.setProgress(audioPlayer.getCurrentPosition());
            }
        } else {
            audioPlayer.filePath = audiostr;
            if (isPlayingMain) {
                getBinding().iconImage.setImageResource(R.drawable.btn_play_72_ss);
            } else {
                getBinding().avatarImage.setImageResource(R.drawable.btn_play_72_ss);
            }
            audioPlayer.setCallback(new PlaybackListener() {
                @Override
                public void onPrepared() {
                    // Resumes from where the bar was left, so stopping and pressing play again
                    // continues rather than restarting.
                    if (isPlayingMain) {
                        getBinding().iconImage.setImageResource(R.drawable.stop_bg_green);
                        if (getBinding().seekBar.getProgress() > 0) {
                            audioPlayer.seekTo(getBinding().seekBar.getProgress());

                        }
                    } else {
                        getBinding().avatarImage.setImageResource(R.drawable.stop_bg_green);
                        if (getBinding().seekBarTwo.getProgress() > 0) {
                            audioPlayer.seekTo(getBinding().seekBarTwo.getProgress());
                        }
                    }
                    playbackTimer.start();
                }

                @Override
                public void onCompletion() {
                    if (isPlayingMain) {
                        getBinding().iconImage.setImageResource(R.drawable.pay_bg_green);
                    } else {
                        getBinding().avatarImage.setImageResource(R.drawable.pay_bg_green);
                    }
                    if (type == 2) {
                        getBinding().micIcon.setVisibility(View.VISIBLE);
                    }
                    // onFinish is called directly to zero the bar before cancel, since cancel
                    // alone does not run onFinish.
                    playbackTimer.onFinish();
                    playbackTimer.cancel();
                }
            });
        }
    }
}
