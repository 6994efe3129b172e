/*
 * Records a spoken read-along answer in one or more segments separated by pauses, plays segments
 * back, and lets the user keep or re-record the latest one. It merges the kept segments into one
 * file and returns the path and length to the caller with result code 9. Each tap on the record
 * control goes through Onstartrecording and alternates between startRecording and stopRecording,
 * while recordTimer counts a shared 300-second budget down in totalTimeText. Kept seconds live in
 * elapsedBase and articleText, and the length of a pending segment goes to countText. Several
 * calculations parse these text views back into numbers, so they act as shared state and must hold
 * integers. segmentPaths holds the current take, and allPaths holds the passed-in file plus every
 * recorded segment for cleanup.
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
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.StorageUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ReadPlayerBaseBinding;
import com.garvira.talkeer.presentation.teachingvideo.detail.ReadAfterMePresenter;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跟读社区内容的编辑页面
 *
 */
public class ReadAfterMeActivity extends TalkeerBaseActivity<ReadAfterMePresenter, ReadPlayerBaseBinding> {
    /**
     * Path reported back on save; during recording it points at the new segment, and after
     * commitOrDiscard or a merge it points at the first entry of segmentPaths.
     */
    public String recordPath = "";
    /**
     * Directory for every new segment and merged file; each is named from the current millisecond
     * time plus "_video.mp3".
     */
    public String audioDir = StorageUtils
            .getExternalDir("/media/audio")
            .getAbsolutePath();
    AudioRecorder recorder;

    /**
     * True when the record control should start a new segment; false while one is in progress, so
     * the same control and the permission callback stop it instead.
     */
    boolean idle = true; //空闲状态

    /**
     * Meaning depends on the step: from the intent it is the passed recording's length, and after
     * stopRecording with earlier segments it is the segment just stopped. After a commit it is the
     * kept total. A positive value makes exit ask first and makes save return a result.
     */
    int recordedSeconds = 0;
    int maxSeconds = 300;  // 最大音频时长（秒）
    /**
     * Seconds already used by earlier segments; each new segment restarts recordTimer from the
     * full budget, so onTick subtracts this to show what is left overall.
     */
    int elapsedBase = 0;

    /**
     * Regenerated before each recording and each merge, so every file gets a fresh name.
     */
    String fileName = System.currentTimeMillis() + "_video.mp3";
    String contextText = "";

    private AudioPlayer audioPlayer;

    /**
     * Six thumbnail slots, filled in order from SendReadActivity.selectedImages in initViews.
     */
    ImageView imageViews[] = new ImageView[6];

    /**
     * Chooses which playback panel the shared audioPlayer and playbackTimer update: mainSeekBar
     * with listImage, or volumeSeekBar with avatarImage.
     */
    boolean useFirstPlayer = true;
    /**
     * Set while a segment records; during that time onKeyDown swallows the back key.
     */
    boolean isRecording = false;
    /**
     * Path passed in the intent; the exit cleanup in the handler skips this file, while OnDelete
     * removes it too.
     */
    String currentPath = "";


    /**
     * Moves the active seek bar while audio plays, ticking every 10 ms. maxSeconds is initialised
     * above this field, so it is already 300 here and the timer runs for at most 300000 ms.
     */
    CountDownTimer playbackTimer = new CountDownTimer(maxSeconds * 1000, 10) {
        SeekBar seekBar;

        @Override
        public void onTick(long millisUntilFinished) {
            // The panel is picked again on every tick, so changing useFirstPlayer moves the
            // updates to the other seek bar.
            if (useFirstPlayer) {
                seekBar = getBinding().mainSeekBar;
            } else {
                seekBar = getBinding().volumeSeekBar;
            }

            // Max and progress both come from the player, so a seek bar position can be passed
            // straight to seekTo.
            seekBar.setMax(audioPlayer.getDuration());
            seekBar.setProgress(audioPlayer.getCurrentPosition());
            // The listener is set again on each tick; only drags by the user seek, so the
            // setProgress call above does not feed back into the player.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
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
            // Returns the last ticked seek bar to the start; onCompletion calls this directly so
            // that the next play begins from zero.
            seekBar.setProgress(0);
        }

    };

    /**
     * Files of the current take in recording order: index 0 is the first part (or the merged
     * file), and the last entry is the segment under review.
     */
    private ArrayList<String> segmentPaths = new ArrayList<String>();
    /**
     * Every path added here, kept through merges and discards so that cleanup can still delete the
     * older files.
     */
    private ArrayList<String> allPaths = new ArrayList<String>();
    /**
     * Runs the timer-end stop and the exit cleanup on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Sent by recordTimer when 1 is shown; the display is forced to 0 before
                // stopRecording reads it, so the whole budget counts as used.
                case 5658: {
                    getBinding().totalTimeText.setText("" + 0);
                    idle = true;
                    stopRecording();
                }
                break;

                // Exit cleanup: deletes every listed file except currentPath, then closes the
                // screen; no result is set in this branch.
                case 99999: {
                    if (segmentPaths != null && segmentPaths.size() > 0) {
                        for (int i = 0; i < segmentPaths.size(); i++) {
                            File file = new File(segmentPaths.get(i));
                            if (file.exists() && !file.getAbsolutePath().equals(currentPath)) {
                                file.delete();
                            }
                        }
                    }
                    if (allPaths != null && allPaths.size() > 0) {
                        for (int i = 0; i < allPaths.size(); i++) {
                            File file = new File(allPaths.get(i));
                            if (file.exists() && !file.getAbsolutePath().equals(currentPath)) {
                                file.delete();
                            }
                        }
                    }
                    ReadAfterMeActivity.this.finish();
                }
                break;
            }
        }
    };

    /**
     * 录音倒计时
     */
    private CountDownTimer recordTimer = new CountDownTimer(maxSeconds * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left on this run, rounded down; for example 259400 ms gives 259.
            long seconds = millisUntilFinished / 1000;
            // With earlier segments the run restarted at 300, so elapsedBase is taken off: with
            // elapsedBase 40 and 259 left on the run, 219 is shown.
            if (segmentPaths.size() > 0) {
                getBinding().totalTimeText.setText("" + (seconds - elapsedBase));
            } else {
                getBinding().totalTimeText.setText(String.valueOf(seconds));
            }
            String text = getBinding().totalTimeText.getText().toString();
            LogUtil.logError("___________________", text);
            // The stop is keyed to the displayed text, so it fires when the shown remaining time
            // is 1, whichever branch produced it.
            if (text.equals("1")) {
                handler.sendEmptyMessage(5658);
            }

        }

        // Left empty; the stop comes through message 5658 while one second is still shown.
        @Override
        public void onFinish() {

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter and binding must be set before any getBinding call below.
        viewModel = new ReadAfterMePresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_read_after_me);
        getBinding().setItem(getViewModel());
        // A recording passed in becomes the first segment, so new segments are appended after it
        // and it is included in merges.
        currentPath = getIntent().getStringExtra("path");
        if (CommonUtils.isUsableString(currentPath)) {
            recordPath = currentPath;
            segmentPaths.add(recordPath);
            allPaths.add(recordPath);
        }
        // The extra carries the passed recording's length in seconds as text and must parse as an
        // integer.
        String readTime = getIntent().getStringExtra("autio_leng");
        LogUtil.logError("________autio_leng________________", currentPath + "_______________" + readTime);
        if (CommonUtils.isUsableString(readTime)) {
            recordedSeconds = Integer.parseInt(readTime);
        }
        // Restores the budget display: a 120-second recording shows 180 remaining and 120 in
        // articleText, and elapsedBase starts at 120.
        if (recordedSeconds > 0) {
            elapsedBase = recordedSeconds;
            getBinding().totalTimeText.setText("" + (maxSeconds - recordedSeconds));
            getBinding().controlLayout.setVisibility(View.VISIBLE);
            getBinding().articleText.setText("" + recordedSeconds);
        }
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        setTitle(R.string.recording);
        initViews();

    }

    /**
     * 显示退出录音界面的弹窗提示
     */
    public final void confirmExit() {
        // Only a non-zero length asks before leaving; otherwise the result carries an empty path
        // and length so the caller can tell nothing was recorded.
        if (recordedSeconds > 0) {
            showConfirmDialog(getString(R.string.Therecordingwithoutsavingareyousureyouquit), handler);

        } else {
            Intent intent = new Intent();
            intent.putExtra("record_path", "");
            intent.putExtra("record_line", "");
            setResult(9, intent);
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While recording, the back key is consumed so the segment cannot be abandoned; otherwise
        // it follows the same exit flow as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isRecording) {
                return true;
            } else {
                confirmExit();
            }

            return false;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ReadAfterMeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReadAfterMeActivity");
        MobclickAgent.onPause(this);

        // Playback stops whenever the screen leaves the foreground.
        if (audioPlayer != null && audioPlayer.playing) {
            audioPlayer.stop();
        }
    }

    /**
     * Runs once from onCreate after the binding is set. It fills the thumbnails, shows the passed
     * text and wires the save button.
     */
    private void initViews() {
        imageViews[0] = getBinding().shareImage;
        imageViews[1] = getBinding().moreImage;
        imageViews[2] = getBinding().downloadImage;
        imageViews[3] = getBinding().nextImage;
        imageViews[4] = getBinding().prevImage;
        imageViews[5] = getBinding().likeImage;

        // One player serves both playback panels; playSegment uses its playing flag to alternate
        // between starting and stopping.
        audioPlayer = new AudioPlayer();

        contextText = getIntent().getStringExtra("context");
        if (CommonUtils.isUsableString(contextText)) {
            getBinding().timeText.setText(contextText);
        }

        // Images are placed by their position in the shared list, each read from its image_src
        // entry; a JSON error leaves the file null and is only printed.
        if (SendReadActivity.selectedImages.size() > 0) {
            for (int i = 0; i < SendReadActivity.selectedImages.size(); i++) {
                JSONObject jsonObject = SendReadActivity.selectedImages.get(i);

                File file = null;
                try {
                    file = new File(jsonObject.getString("image_src"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Glide.with(this)
                        .load(file)
                        .into(imageViews[i]);
                imageViews[i].setVisibility(View.VISIBLE);
            }
        }

        // When anything was recorded, save returns result 9 with the path and the kept length; the
        // screen closes either way.
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordedSeconds > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("record_path", recordPath);
                    // The length is read again from articleText, which stopRecording and
                    // commitOrDiscard keep as the total of kept seconds.
                    recordedSeconds = Integer.parseInt(getBinding().articleText.getText().toString());
                    intent.putExtra("record_line", "" + recordedSeconds);  // 音频时长
                    setResult(9, intent);
                }
                finish();
            }
        });

    }

    // 开启录音
    public void Onstartrecording(View view) {

        // Each tap alternates: it starts a segment when idle and otherwise stops the current one.
        // Without permission it asks with request code 100, and the same step then runs in
        // onRequestPermissionsResult.
        if (hasAudioPermission()) {
            if (idle) {
                idle = false;
                startRecording();
            } else {
                stopRecording();
                idle = true;
            }

        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 100);
        }

    }

    // 录音权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) return;

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so a sum of 0 means every requested
        // permission was granted.
        int sum = 0;
        for (int i = 0; i < permissions.length; i++) {
            Log.e("_________permissionspermissions_______122___________", requestCode + "_______________"
                    + permissions[i] + "_____________" + grantResults[i]);
            sum = sum + grantResults[i];
        }

        if (sum == 0) {

            // Repeats the step from Onstartrecording, so the tap that triggered the request still
            // takes effect.
            if (requestCode == 100) {
                if (idle) {
                    idle = false;
                    startRecording();
                } else {
                    stopRecording();
                    idle = true;
                }
            }

        } else {   // 没有权限弹出窗口提醒打开权限,
            // On denial, a dialog with only a confirm button explains the missing microphone
            // access; confirming calls ActivityHelper.open.
            String titleText = "";
            Log.e("__________", "" + permissions.length);
            if (requestCode == 100) {
                titleText = getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority);
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.alertdialog_activity);
                TextView loginedtext = (TextView) window.findViewById(R.id.alerdialg_text);
                loginedtext.setText(titleText);
                window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        new ActivityHelper(ReadAfterMeActivity.this).open();

                    }
                });
            }
        }
    }

    // 录音合成一条
    public void OnSubmit(View view) {

        // Merges the current take into one new file, appending the segments byte for byte in list
        // order.
        fileName = System.currentTimeMillis() + "_video.mp3";
        String fileNewName = audioDir + "/" + fileName;

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(fileNewName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        FileInputStream fis = null;

        try {
            for (int i = 0; i < segmentPaths.size(); i++) {
                File file = new File(segmentPaths.get(i));
                if (file.exists()) {
                    fis = new FileInputStream(file);
                    // The buffer is sized from available(), so each segment is copied in one read
                    // of its whole length.
                    byte[] buffer = new byte[fis.available()];
                    int len = buffer.length;
                    // 后续片段跳过前 6 个字节的文件头
                    if (i == 0) {
                        // The first segment is written whole, so the merged file starts with its
                        // header.
                        while (fis.read(buffer) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    } else {
                        // Later segments are written from offset 6, which drops their first six
                        // bytes.
                        while (fis.read(buffer) != -1) {
                            fos.write(buffer, 6, len - 6);
                        }
                    }
                    fis.close();
                }
            }

            // The merged file replaces the list as its only segment, while the old files stay on
            // disk and in allPaths for later cleanup; commitOrDiscard(true) then updates the
            // totals.
            recordPath = fileNewName;
            segmentPaths.clear();
            segmentPaths.add(recordPath);
            commitOrDiscard(true);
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

    // 重录
    public void OnDeleteTwo(View view) {
        // Re-recording discards the segment under review, which is the last entry in segmentPaths.
        commitOrDiscard(false);
    }

    /**
     * 录制完成界面
     */
    private void commitOrDiscard(boolean isCommit) {

        // Closes the review panel after a pause. A commit keeps the last segment in the totals,
        // and a discard deletes it and gives its seconds back to the budget. countText must hold
        // the pending segment's length as an integer, as set by stopRecording.
        int progress = 0;
        File file = new File(segmentPaths.get(segmentPaths.size() - 1));

        // On commit the kept total becomes articleText plus countText: 40 kept plus a 25-second
        // segment gives elapsedBase 65.
        if (file.exists() && isCommit) {
            String readStr = getBinding().articleText.getText().toString();
            if (CommonUtils.isUsableString(readStr)) {
                progress = Integer.parseInt(readStr);
            }

            String str = getBinding().countText.getText().toString();
            if (CommonUtils.isUsableString(str)) {
                elapsedBase = progress + Integer.parseInt(str);
            } else {
                elapsedBase = progress;
            }

        }

        // From here on, progress is the pending segment's length.
        progress = Integer.parseInt(getBinding().countText.getText().toString());

        // Discard: with 235 remaining and a 25-second segment, the display goes back to 260 and
        // elapsedBase drops by 25, while recordedSeconds falls back to the kept total in
        // articleText. The deleted path stays in allPaths.
        if (!isCommit) {   // 重录
            if (file.exists()) {
                file.delete();
            }
            segmentPaths.remove(segmentPaths.size() - 1);
            int articleProgress = Integer.parseInt(getBinding().totalTimeText.getText().toString());
            String str = getBinding().articleText.getText().toString();
            if (CommonUtils.isUsableString(str)) {
                recordedSeconds = Integer.parseInt(str);
            }
            getBinding().totalTimeText.setText("" + (articleProgress + progress));
            elapsedBase = elapsedBase - progress;
        } else {
            // Commit: the kept total is the budget minus what remains, 300 − 235 = 65, and it is
            // written to recordedSeconds and articleText.
            int articleProgress = Integer.parseInt(getBinding().totalTimeText.getText().toString());
            recordedSeconds = maxSeconds - articleProgress;
            getBinding().articleText.setText("" + (maxSeconds - articleProgress));
        }

        // Restores the title bar and playback area that were hidden while the review panel was
        // shown.
        findViewById(R.id.title_btn_backs).setVisibility(View.VISIBLE);
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        getBinding().progressLayout.setVisibility(View.GONE);
        getBinding().titleText.setVisibility(View.VISIBLE);

        getBinding().rootLayout.setVisibility(View.VISIBLE);
        getBinding().backImage.setVisibility(View.VISIBLE);

        // The saved path points at the take's first segment, which is the merged file after
        // OnSubmit.
        recordPath = segmentPaths.get(0);

    }

    // 删除全部录音
    public void OnDelete(View view) {
        // Asks first; confirming deletes every file in both lists, including the passed-in
        // recording, and resets the budget to the full maxSeconds.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView loginedtext = (TextView) window.findViewById(R.id.alerdialg_text);
        loginedtext.setText(getString(R.string.Suretodelete));
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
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

                if (allPaths != null && allPaths.size() > 0) {
                    for (int i = 0; i < allPaths.size(); i++) {
                        File file = new File(allPaths.get(i));
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                segmentPaths.clear();
                allPaths.clear();
                recordPath = "";
                recordedSeconds = 0;
                elapsedBase = 0;

                getBinding().totalTimeText.setText("" + maxSeconds);
                getBinding().controlLayout.setVisibility(View.INVISIBLE);

            }
        });
    }

    /**
     * Opens a new segment file and restarts recordTimer from the full budget; onTick subtracts
     * elapsedBase to show the overall time left.
     */
    private void startRecording() {

        isRecording = true;

        // Refuses to start once the recorded seconds reach the budget, and returns the control to
        // idle.
        if ((maxSeconds - recordedSeconds) <= 0) {
            idle = true;
            ToastUtils.showLongToast(String.format(getString(R.string.Therecordingc3anmorethinutes), "" + maxSeconds));
            return;
        }

        // Each segment gets its own file, so earlier ones stay untouched until a merge.
        fileName = System.currentTimeMillis() + "_video.mp3";
        recordPath = audioDir + "/" + fileName;

        recorder = new AudioRecorder(new File(audioDir, fileName));

        try {
            // Any playback is stopped first, so the shared player is not running during recording.
            if (audioPlayer.playing) {
                audioPlayer.stop();
            }
            recorder.startRecording();
            getBinding().titleText.setText(R.string.clickonthepause);
            getBinding().playButton.setBackgroundResource(R.drawable.recording_off);

            findViewById(R.id.title_btn_backs).setVisibility(View.GONE);
            findViewById(R.id.title_layout_save).setVisibility(View.GONE);
            getBinding().controlLayout.setVisibility(View.INVISIBLE);
            getBinding().progressLayout.setVisibility(View.GONE);

            LogUtil.logError("_______________            countDownTimer________", "______.start();___________");
            // The timer starts only after the recorder has started; an IOException above skips
            // both the UI change and the timer.
            recordTimer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the current segment, works out its length from the displayed remaining time and adds
     * its path to both lists. From the second segment on, it opens the review panel so the new
     * segment can be committed or discarded.
     */
    public final void stopRecording() {
        isRecording = false;
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        getBinding().playButton.setBackgroundResource(R.drawable.recording_on);
        getBinding().titleText.setText(R.string.Clickthecontinuerecording);
        // The timer is cancelled before totalTimeText is read, so the value no longer changes
        // underneath.
        recordTimer.cancel();
        LogUtil.logError("_______________            countDownTimer________", "______.cancel();___________");
        findViewById(R.id.title_btn_backs).setVisibility(View.VISIBLE);
        getBinding().controlLayout.setVisibility(View.VISIBLE);

        int articleProgress = Integer.parseInt(getBinding().totalTimeText.getText().toString());

        // With earlier segments, the shown value equals run − elapsedBase, so this leaves the new
        // segment's length: elapsedBase 40 and 235 shown give 300 − 235 − 40 = 25. For a first
        // segment the whole used time is its length, and it goes straight to articleText.
        if (segmentPaths.size() > 0) {

            recordedSeconds = maxSeconds - articleProgress - elapsedBase;

        } else {
            recordedSeconds = maxSeconds - articleProgress;
            getBinding().articleText.setText("" + recordedSeconds);
        }

        // elapsedBase now includes this segment; commitOrDiscard later recomputes it on commit or
        // takes it back on discard.
        elapsedBase = elapsedBase + recordedSeconds;

        segmentPaths.add(recordPath);
        allPaths.add(recordPath);
        // The recorder is told to stop only through its recording flag.
        recorder.recording = false;

        // After a pause the panel shows the new segment for review and hides the exits, so it must
        // be committed or discarded before saving.
        if (segmentPaths.size() > 1) {   // 暂停一次后
            getBinding().progressLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.title_btn_backs).setVisibility(View.GONE);
            findViewById(R.id.title_layout_save).setVisibility(View.GONE);

            getBinding().progressLayout.setVisibility(View.VISIBLE);

            getBinding().titleText.setVisibility(View.GONE);

            getBinding().rootLayout.setVisibility(View.GONE);
            getBinding().backImage.setVisibility(View.INVISIBLE);


            // countText gets the pending segment's length: 300 minus the kept seconds in
            // articleText minus the remaining time, for example 300 − 40 − 235 = 25.
            articleProgress = 0;  //总时长减 所有播放时长
            String strs = getBinding().articleText.getText().toString(); //其他时长
            if (CommonUtils.isUsableString(strs)) {
                articleProgress = Integer.parseInt(strs);
            }

            int progress = 0;
            String str = getBinding().totalTimeText.getText().toString();
            if (CommonUtils.isUsableString(str)) {
                progress = Integer.parseInt(str);
            }
            getBinding().countText.setText("" + (maxSeconds - articleProgress - progress));

        }

    }

    // 播放最后一段音频
    public void OnPayTwo(View view) {

        // Plays the segment under review on the second panel; coverImage stays hidden until
        // playback completes.
        getBinding().coverImage.setVisibility(View.INVISIBLE);
        useFirstPlayer = false;
        if (CommonUtils.isUsableString(segmentPaths.get(segmentPaths.size() - 1))) {
            playSegment(2, segmentPaths.get(segmentPaths.size() - 1));
        }

    }

    // 播放第一段音频
    public void OnPay(View view) {

        // Plays the first segment, which is the merged file after OnSubmit, on the main panel.
        getBinding().backImage.setVisibility(View.INVISIBLE);
        useFirstPlayer = true;

        if (CommonUtils.isUsableString(segmentPaths.get(0))) {
            playSegment(1, segmentPaths.get(0));
        }


    }

    /**
     * Alternates playback on the shared player. If something is playing, it stops and sets the
     * active seek bar to the player's position; otherwise it loads segmentPath and shows a loading
     * icon until onPrepared. segmentIndex 1 is the main panel and 2 is the review panel.
     */
    private void playSegment(final int segmentIndex, String segmentPath) {


        if (audioPlayer.playing) {
            audioPlayer.stop();

            // Keeping this position lets onPrepared resume from it on the next tap.
            if (useFirstPlayer) {
                getBinding().listImage.setImageResource(R.drawable.pay_bg_green);
                getBinding().mainSeekBar.setProgress(audioPlayer.getCurrentPosition());
            } else {
                getBinding().avatarImage.setImageResource(R.drawable.pay_bg_green);
                getBinding().volumeSeekBar.setProgress(audioPlayer.getCurrentPosition());
            }

            return;
        }

        audioPlayer.filePath = segmentPath;

        if (useFirstPlayer) {
            getBinding().listImage.setImageResource(R.drawable.btn_play_72_ss);
        } else {
            getBinding().avatarImage.setImageResource(R.drawable.btn_play_72_ss);
        }

        audioPlayer.setCallback(new PlaybackListener() {
            @Override
            public void onPrepared() {
                if (useFirstPlayer) {
                    getBinding().listImage.setImageResource(R.drawable.stop_bg_green);
                    // A non-zero seek bar position means playback was stopped earlier, so it
                    // resumes there.
                    if (getBinding().mainSeekBar.getProgress() > 0) {
                        audioPlayer.seekTo(getBinding().mainSeekBar.getProgress());
                    }
                } else {
                    getBinding().avatarImage.setImageResource(R.drawable.stop_bg_green);
                    if (getBinding().volumeSeekBar.getProgress() > 0) {
                        audioPlayer.seekTo(getBinding().volumeSeekBar.getProgress());
                    }
                }
                // The seek bar follows playback only once the player is prepared.
                playbackTimer.start();

            }

            @Override
            public void onCompletion() {
                if (useFirstPlayer) {
                    getBinding().listImage.setImageResource(R.drawable.pay_bg_green);
                } else {
                    getBinding().avatarImage.setImageResource(R.drawable.pay_bg_green);
                }
                if (segmentIndex == 1) {

                } else if (segmentIndex == 2) {
                    // Shows the cover again that OnPayTwo hid.
                    getBinding().coverImage.setVisibility(View.VISIBLE);
                }
                // onFinish is called directly to zero the seek bar, so the next play starts from
                // the beginning instead of resuming; cancel then stops the ticks.
                playbackTimer.onFinish();
                playbackTimer.cancel();
            }


        });
    }
}
