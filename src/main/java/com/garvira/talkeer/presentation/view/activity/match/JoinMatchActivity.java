package com.garvira.talkeer.presentation.view.activity.match;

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

import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.StorageUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ActivityPlayerBinding;
import com.garvira.talkeer.presentation.d.a.match.JoinMatchViewModel;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.framework.util.ActivityHelper;
import com.garvira.talkeer.util.AudioRecorder;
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

public class JoinMatchActivity extends TalkeerBaseActivity<JoinMatchViewModel, ActivityPlayerBinding> {
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("JoinMatchActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("JoinMatchActivity");
        MobclickAgent.onResume(this);
    }
    public String audioDir = "";
    public String filePath = "";
    public String matchId = "";
    private AudioPlayer audioPlayer;
    private ArrayList<String> audioFiles = new ArrayList<>();
    private ArrayList<String> tempFiles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new JoinMatchViewModel(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_join_match);
        getBinding().setViewModel(getViewModel());

        audioPlayer = new AudioPlayer();
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.submit);

        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordedSeconds > 0) {
                    showProgress(getString(R.string.Aretryingtouploadthevideo));
                    MediaFiles.uploadAudioMatch(filePath, new ParamMap() {
                        @Override
                        public void reset() {
                            String status = (String) get("status");
                            if (status.equals("complete")) {
                                dismissProgress();
                                filePath = (String) get("uri");
                                getViewModel().addMyMatch(matchId, filePath, "" + recordedSeconds);
                            }
                        }
                    });
                }
            }
        });
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordedSeconds > 0) {
                    showConfirmDialog(getString(R.string.Therecordingwithoutsavingareyousureyouquit), handler);
                } else {
                    finish();
                }
            }
        });
        String title = getIntent().getStringExtra("context");
        if (StringUtil.isUsableString(title)) {
            getBinding().titleText.setText(title);
            matchId = getIntent().getStringExtra("id");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (recordedSeconds > 0) {
                showConfirmDialog(getString(R.string.Therecordingwithoutsavingareyousureyouquit), handler);
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownTimer.cancel();
        if (recorder != null) {
            recorder.recording = false;
        }
    }


    public void OnDelete(View v) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((android.widget.TextView) window.findViewById(R.id.alerdialg_text)).setText(getString(R.string.Suretodelete));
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
                discardRecordings();
            }
        });
    }

    public final void discardRecordings() {
        if (audioFiles != null && audioFiles.size() > 0) {
            for (int i = 0; i < audioFiles.size(); i++) {
                File files = new File(audioFiles.get(i));
                if (files.exists()) {
                    files.delete();
                }
            }
        }
        if (tempFiles != null && tempFiles.size() > 0) {
            for (int i = 0; i < tempFiles.size(); i++) {
                File files = new File(tempFiles.get(i));
                if (files.exists()) {
                    files.delete();
                }
            }
        }
        audioFiles.clear();
        tempFiles.clear();
        filePath = "";
        recordedSeconds = 0;
        usedSeconds = 0;
        getBinding().countdownText.setText("200");
        getBinding().controlsLayout.setVisibility(View.INVISIBLE);
    }

    public void OnPay(View v) {
        getBinding().payFirstButton.setVisibility(View.INVISIBLE);
        firstPart = true;
        if (StringUtil.isUsableString(audioFiles.get(0))) {
            playSegment(1, audioFiles.get(0));
        }
    }

    public void OnDeleteTwo(View v) {
        refreshRecordingState(false);
    }

    public void OnPayTwo(View v) {
        getBinding().paySecondButton.setVisibility(View.INVISIBLE);
        firstPart = false;
        try {
            if (StringUtil.isUsableString(audioFiles.get(audioFiles.size() - 1)))
                playSegment(2, audioFiles.get(audioFiles.size() - 1));
        } catch (java.lang.ArrayIndexOutOfBoundsException e) {
        }
    }

    boolean recordingIdle = true;
    int recordedSeconds = 0;

    public void Onstartrecording(View v) {
        if (hasStoragePermission()) {
            if (hasAudioPermission()) {
                if (recordingIdle) {
                    recordingIdle = false;
                    startRecording();
                } else {
                    pauseRecording();
                    recordingIdle = true;
                }
            } else {
                ActivityCompat.requestPermissions(JoinMatchActivity.this,
                        new String[]{android.Manifest.permission.RECORD_AUDIO}, 158);
            }
        } else {
            ActivityCompat.requestPermissions(JoinMatchActivity.this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1123);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) return;
        int result = 0;
        for (int i = 0; i < permissions.length; i++) {
            Log.e("_________permissionspermissions_______122___________", requestCode + "_______________" + permissions[i] + "_____________" + grantResults[i]);
            result += grantResults[i];
        }
        if (result == 0) {
            if (requestCode == 158) {
                if (recordingIdle) {
                    recordingIdle = false;
                    startRecording();
                } else {
                    pauseRecording();
                    recordingIdle = true;
                }
            } else if (requestCode == 1123) {
                if (hasAudioPermission()) {
                    if (recordingIdle) {
                        recordingIdle = false;
                        startRecording();
                    } else {
                        pauseRecording();
                        recordingIdle = true;
                    }
                } else {
                    ActivityCompat.requestPermissions(JoinMatchActivity.this,
                            new String[]{android.Manifest.permission.RECORD_AUDIO}, 158);
                }
            }
        } else {
            Log.e("__________", "" + permissions.length);
            if (requestCode == 158) {
                showErrorDialog(getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
            } else if (requestCode == 1123) {
                showErrorDialog(getString(R.string.Sharemydsdsddsdspage));
            }
        }
    }

    private void showErrorDialog(String s) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((android.widget.TextView) window.findViewById(R.id.alerdialg_text)).setText(s);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new ActivityHelper(JoinMatchActivity.this).launch();
            }
        });
    }

    AudioRecorder recorder;
    String fileName = System.currentTimeMillis() + "_video.mp3";

    private void startRecording() {
        if ((maxSeconds - recordedSeconds) > 0) {
            if (audioPlayer.playing) {
                audioPlayer.stop();
            }
            audioDir = StorageUtils.getExternalDir("/media/audio").getAbsolutePath();
            fileName = System.currentTimeMillis() + "_video.mp3";
            filePath = audioDir + "/" + fileName;
            recorder = new AudioRecorder(new File(audioDir, fileName));
            try {
                if (audioPlayer.playing) {
                    audioPlayer.stop();
                }
                recorder.startRecording();
                getBinding().recordHintText.setText(R.string.clickonthepause);
                getBinding().recordButton.setBackgroundResource(R.drawable.recording_off);
                findViewById(R.id.title_btn_backs).setVisibility(View.GONE);
                findViewById(R.id.title_layout_save).setVisibility(View.GONE);
                getBinding().controlsLayout.setVisibility(View.INVISIBLE);
                getBinding().secondPartLayout.setVisibility(View.GONE);
                countdownTimer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            recordingIdle = true;
            ToastUtils.showLongToast(getString(R.string.Therecordingc3anmorethantwominutes));
        }
    }

    int maxSeconds = 200;
    int usedSeconds = 0;
    boolean firstPart = true;

    public void OnSubmit(View v) {
        String newFilePath = "";
        fileName = System.currentTimeMillis() + "_video.mp3";
        newFilePath = audioDir + "/" + fileName;
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(newFilePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        FileInputStream is = null;
        try {
            for (int i = 0; i < audioFiles.size(); i++) {
                File files = new File(audioFiles.get(i));
                if (files.exists()) {
                    is = new FileInputStream(files);
                    byte buf[] = new byte[is.available()];
                    int len = buf.length;
                    if (i == 0) {
                        while ((is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                        }
                    } else {
                        while ((is.read(buf)) != -1) {
                            os.write(buf, 6, len - 6);
                        }
                    }
                    is.close();
                }
            }
            filePath = newFilePath;
            audioFiles.clear();
            audioFiles.add(filePath);
            refreshRecordingState(true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                os.flush();
                os.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    String tempPath = "";

    private void refreshRecordingState(boolean pro) {
        //stop 录音后
        File file = new File(audioFiles.get(audioFiles.size() - 1));
        if (file.exists() && pro) {
            String maxusTimes = getBinding().recordedText.getText().toString();
            int maxu = 0;
            if (StringUtil.isUsableString(maxusTimes)) {
                maxu = Integer.parseInt(maxusTimes);
            }
            String useTimes = getBinding().remainingText.getText().toString();
            if (StringUtil.isUsableString(useTimes)) {
                maxu += Integer.parseInt(useTimes);
            }
            usedSeconds = maxu;
        }
        int remainingText = Integer.parseInt(getBinding().remainingText.getText().toString());
        if (!pro) {//删除最后一段录音
            String lastPath = audioFiles.get(audioFiles.size() - 1);
            file = new File(lastPath);
            if (file.exists()) {
                file.delete();
            }
            audioFiles.remove(audioFiles.size() - 1);
            int remaining = Integer.parseInt(getBinding().countdownText.getText().toString());
            String maxusTimes = getBinding().recordedText.getText().toString();
            if (StringUtil.isUsableString(maxusTimes)) {
                recordedSeconds = Integer.parseInt(maxusTimes);
            }
            getBinding().countdownText.setText("" + (remaining + remainingText));
            usedSeconds -= remainingText;
        } else {//合并录音之后
            int remaining = Integer.parseInt(getBinding().countdownText.getText().toString());
            recordedSeconds = maxSeconds - remaining;
            getBinding().recordedText.setText("" + recordedSeconds);
        }
        findViewById(R.id.title_btn_backs).setVisibility(View.VISIBLE);
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        getBinding().secondPartLayout.setVisibility(View.GONE);
        getBinding().recordHintText.setVisibility(View.VISIBLE);
        getBinding().hintLayout.setVisibility(View.VISIBLE);
        getBinding().payFirstButton.setVisibility(View.VISIBLE);
        filePath = audioFiles.get(0);
    }

    CountDownTimer progressTimer = new CountDownTimer(180000, 10) {
        SeekBar seekBar;

        @Override
        public void onTick(long millisUntilFinished) {
            if (firstPart) {
                seekBar = getBinding().seekBarFirst;
            } else {
                seekBar = getBinding().seekBarSecond;
            }
            seekBar.setMax(audioPlayer.getDuration());
            seekBar.setProgress(audioPlayer.getCurrentPosition());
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
            seekBar.setProgress(0);
        }
    };

    private void playSegment(final int part, String audioPath) {
        if (audioPlayer.playing) {
            audioPlayer.stop();
            if (firstPart) {
                getBinding().playFirstButton.setImageResource(R.drawable.pay_bg_green);
                getBinding().seekBarFirst.setProgress(audioPlayer.getCurrentPosition());
            } else {
                getBinding().playSecondButton.setImageResource(R.drawable.pay_bg_green);
                getBinding().seekBarSecond.setProgress(audioPlayer.getCurrentPosition());
            }
            return;
        }
        audioPlayer.filePath = audioPath;
        if (firstPart) {
            getBinding().playFirstButton.setImageResource(R.drawable.btn_play_72_ss);
        } else {
            getBinding().playSecondButton.setImageResource(R.drawable.btn_play_72_ss);
        }
        audioPlayer.setCallback(new PlaybackListener() {
            @Override
            public void onPrepared() {
                if (firstPart) {
                    getBinding().playFirstButton.setImageResource(R.drawable.stop_bg_green);
                    if (getBinding().seekBarFirst.getProgress() > 0) {
                        audioPlayer.seekTo(getBinding().seekBarFirst.getProgress());
                    }

                } else {
                    getBinding().playSecondButton.setImageResource(R.drawable.stop_bg_green);
                    if (getBinding().seekBarSecond.getProgress() > 0) {
                        audioPlayer.seekTo(getBinding().seekBarSecond.getProgress());
                    }
                }
                progressTimer.start();
            }

            @Override
            public void onCompletion() {
                if (firstPart) {
                    getBinding().playFirstButton.setImageResource(R.drawable.pay_bg_green);
                } else {
                    getBinding().playSecondButton.setImageResource(R.drawable.pay_bg_green);
                }

                if (part == 1) {
                    if (audioFiles.size() == 1) {
                        getBinding().payFirstButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (part == 2) {
                        getBinding().paySecondButton.setVisibility(View.VISIBLE);
                    }
                }
                progressTimer.onFinish();
                progressTimer.cancel();
            }
        });
    }


    public final void pauseRecording() {
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        getBinding().recordButton.setBackgroundResource(R.drawable.recording_on);
        getBinding().recordHintText.setText(R.string.Clickthecontinuerecording);
        countdownTimer.cancel();
        findViewById(R.id.title_btn_backs).setVisibility(View.VISIBLE);
        getBinding().controlsLayout.setVisibility(View.VISIBLE);
        int recordedSeconds1 = Integer.parseInt(getBinding().countdownText.getText().toString());
        if (audioFiles.size() > 0) {//如果是第二段录音 就减去上一段使用的时间
            recordedSeconds = maxSeconds - recordedSeconds1 - usedSeconds;
        } else {
            recordedSeconds = maxSeconds - recordedSeconds1;
            getBinding().recordedText.setText("" + recordedSeconds);
        }
        usedSeconds += recordedSeconds;
        audioFiles.add(filePath);
        tempFiles.add(filePath);
        recorder.recording = false;
        if (audioFiles.size() > 1) {
            getBinding().secondPartLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.title_btn_backs).setVisibility(View.GONE);
            findViewById(R.id.title_layout_save).setVisibility(View.GONE);
            getBinding().secondPartLayout.setVisibility(View.VISIBLE);
            getBinding().recordHintText.setVisibility(View.GONE);
            getBinding().hintLayout.setVisibility(View.GONE);
            getBinding().payFirstButton.setVisibility(View.INVISIBLE);
            int maxtime = Integer.parseInt(getBinding().recordedText.getText().toString());
            int remainingTime = Integer.parseInt(getBinding().countdownText.getText().toString());
            getBinding().remainingText.setText("" + (maxSeconds - maxtime - remainingTime));
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 99999) {
                if (audioFiles != null && audioFiles.size() > 0) {
                    for (int i = 0; i < audioFiles.size(); i++) {
                        File file = new File(audioFiles.get(i));
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                if (tempFiles != null && tempFiles.size() > 0) {
                    for (int i = 0; i < tempFiles.size(); i++) {
                        File file = new File(tempFiles.get(i));
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                finish();
            }

        }
    };

    private CountDownTimer countdownTimer = new CountDownTimer(200000, 10) {
        public void onTick(long millisUntilFinished) {
            int second = (int) millisUntilFinished / 1000;
            if (audioFiles.size() > 0) {//当是第二段录音的时候   减去上一段用过的时间
                getBinding().countdownText.setText("" + (second - usedSeconds));
            } else {
                getBinding().countdownText.setText(String.valueOf(second));
            }
            if (getBinding().countdownText.getText().toString().equals("0")) {
                countdownTimer.cancel();
                onFinish();
                recordingIdle = true;
            }
        }

        public void onFinish() {
            getBinding().countdownText.setText("0");
            recordingIdle = true;
            pauseRecording();
        }
    };

}
