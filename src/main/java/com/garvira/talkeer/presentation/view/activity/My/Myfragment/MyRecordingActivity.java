package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.app.AlertDialog;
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
import com.garvira.talkeer.binding.RecordingBindingBase;
import com.garvira.talkeer.presentation.d.a.g.recording.MyRecordingPresenter;
import com.garvira.talkeer.presentation.d.a.g.recording.SaveRecordingTask;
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

public class MyRecordingActivity extends TalkeerBaseActivity<MyRecordingPresenter, RecordingBindingBase> implements View.OnClickListener {

    public String baseDir = "";
    private AudioPlayer audioPlayer;
    AudioRecorder recorder;
    String recordingFileName = System.currentTimeMillis() + "_video.mp3";
    public String currentFilePath = "";
    boolean canStart = true;
    int elapsedSeconds = 0;
    int maxSeconds = 120;
    int usedSeconds = 0;

    String tempPath = "";
    private ArrayList<String> recordedPaths = new ArrayList<String>();
    private ArrayList<String> allPaths = new ArrayList<String>();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyRecordingActivity"); // 手动统计页面
        MobclickAgent.onResume(this);      //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyRecordingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new MyRecordingPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_recording);
        getBinding().setViewModel(getViewModel());
        String fileName = System.currentTimeMillis() + "_video.mp3";

        audioPlayer = new AudioPlayer();
        currentFilePath = baseDir + "/" + fileName;

        recorder = new AudioRecorder(new File(baseDir, fileName));
        setTitle(R.string.Myrecording);
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                elapsedSeconds = Integer.parseInt(getBinding().readMeLengthTextView.getText().toString());
                if (elapsedSeconds > 0) {

                    showProgress(getString(R.string.Aretryingtouploadthevideo));
                    MediaFiles.uploadAudioProfile(currentFilePath, new ParamMap(){
                        @Override
                        public void reset() {
                            dismissProgress();
                            if (((String) get("status")).equals("complete")) {
                                currentFilePath = (String) get("uri");

                                new SaveRecordingTask(getViewModel(),currentFilePath, elapsedSeconds + "").execute();
                            }else {
                                findViewById(R.id.title_layout_save).setEnabled(true);
                            }
                        }
                    });
                }
            }
        });

        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (elapsedSeconds > 0) {

                    showConfirmDialog(getString(R.string.Therecordingwithoutsavingareyousureyouquit), handler);
                } else {
                    finish();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.title_btn_backs:
                finish();
                break;
        }
    }

    public void Onstartrecording(View v) {
        if (hasStoragePermission()) {
            if (hasAudioPermission()) {
                if (canStart) {
                    canStart = false;
                    startRecording();
                } else {

                    stopRecording();
                    canStart = true;
                }

            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 100);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) return;

        int count = 0;
        for (int i = 0; i < permissions.length; i++) {
            Log.e("_________permissionspermissions_______122___________", requestCode + "_______________" + permissions[i] + "_____________" + grantResults[i]);
            count += grantResults[i];
        }
        if (count == 0) {
            if (requestCode == 100) {
                if (canStart) {
                    canStart = false;
                    startRecording();
                } else {

                    stopRecording();
                    canStart = true;
                }
            } else if (requestCode == 1123) {
                if (hasAudioPermission()) {
                    if (canStart) {
                        canStart = false;
                        startRecording();
                    } else {

                        stopRecording();
                        canStart = true;
                    }
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 100);
                }
            }
        } else {
            Log.e("__________", permissions.length + "");
            if (requestCode == 100) {
                showAlert(getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
            } else if (requestCode == 1123) {
                showAlert(getString(R.string.Sharemydsdsddsdspage));
            }
        }
    }

    private void showAlert(String msg) {
        final AlertDialog dialog2 = new AlertDialog.Builder(this).create();
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.show();
        Window window = dialog2.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(msg);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();
                new ActivityHelper(MyRecordingActivity.this).launch();
            }
        });
    }

    public void OnDelete(View v) {

        final AlertDialog dialog2 = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.show();
        Window window = dialog2.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(getString(R.string.Suretodelete));
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();

            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();

                if (recordedPaths != null && recordedPaths.size() > 0) {
                    for (int i = 0; i < recordedPaths.size(); i++) {
                        File file = new File(recordedPaths.get(i));
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

                if (allPaths != null && allPaths.size() > 0) {
                    for (int i = 0; i < allPaths.size(); i++) {
                        File l_file = new File(allPaths.get(i));
                        if (l_file.exists()) {
                            l_file.delete();
                        }
                    }
                }

                recordedPaths.clear();
                allPaths.clear();

                currentFilePath = "";
                elapsedSeconds = 0;
                usedSeconds = 0;

                getBinding().readAfterTextCount.setText("120");
                getBinding().linearLayout.setVisibility(View.INVISIBLE);


            }
        });
    }

    public void OnDeleteTwo(View v) {

        finishSegment(false);
    }

    public void OnSubmit(View v) {

        FileOutputStream output = null;
        FileInputStream input;
        recordingFileName = System.currentTimeMillis() + "_video.mp3";
        String newPath = baseDir + "/" + recordingFileName;

        try {
            output = new FileOutputStream(newPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        input = null;
        try {
            // segments after the first skip their 6-byte header when appended
            for (int i = 0; i < recordedPaths.size(); i++) {
                File file = new File(recordedPaths.get(i));
                if (file.exists()) {
                    input = new FileInputStream(file);
                    byte[] buff = new byte[input.available()];
                    int len = buff.length;
                    if (i == 0) {

                        while (input.read(buff) != -1) {
                            output.write(buff, 0, len);
                        }
                    } else {

                        while (input.read(buff) != -1) {
                            output.write(buff, 6, len - 6);
                        }
                    }
                    input.close();
                }
            }
            currentFilePath = newPath;

            recordedPaths.clear();
            recordedPaths.add(currentFilePath);


            finishSegment(true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            try {
                output.flush();
                output.close();
                input.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void finishSegment(boolean fun) {

        File file = new File(recordedPaths.get(recordedPaths.size() - 1));

        if (file.exists() && fun) {
            int a1 = CommonUtils.isUsableString(getBinding().readMeLengthTextView.getText().toString()) ? Integer.parseInt(getBinding().readMeLengthTextView.getText().toString()) : 0;
            int a2 = CommonUtils.isUsableString(getBinding().readMeTwoLengthTextView.getText().toString()) ? Integer.parseInt(getBinding().readMeTwoLengthTextView.getText().toString()) : 0;
            usedSeconds = a1 + a2;
        }
        int mAgainMicrophone = Integer.parseInt(getBinding().readMeTwoLengthTextView.getText().toString());

        if (!fun) {
            File file1 = new File(recordedPaths.get(recordedPaths.size() - 1));
            if (file1.exists()) {
                file1.delete();
            }
            recordedPaths.remove(recordedPaths.size() - 1);

            int aaa = Integer.parseInt(getBinding().readAfterTextCount.getText().toString());
            int jjj = aaa + mAgainMicrophone;
            getBinding().readAfterTextCount.setText(jjj + "");

            usedSeconds -= mAgainMicrophone;
        } else {

            int bbb = Integer.parseInt(getBinding().readAfterTextCount.getText().toString());

            getBinding().readMeLengthTextView.setText((maxSeconds - bbb) + "");
        }

        findViewById(R.id.title_btn_backs).setVisibility(View.VISIBLE);
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        getBinding().linearTwoLayout.setVisibility(View.GONE);

        if (getBinding().readAfterTextCount.getText().toString().equals("0")) {
            getBinding().recordingTextView.setVisibility(View.GONE);
        } else {
            getBinding().recordingTextView.setVisibility(View.VISIBLE);
        }
        getBinding().rootRelativeLayout.setVisibility(View.VISIBLE);
        getBinding().deleteImage.setVisibility(View.VISIBLE);

        currentFilePath = recordedPaths.get(0);
    }

    boolean playingFirst = true;

    public void OnPayTwo(View v) {
        getBinding().deleteTwoImage.setVisibility(View.INVISIBLE);
        playingFirst = false;
        if (CommonUtils.isUsableString(recordedPaths.get(recordedPaths.size() - 1))) {
            playSegment(2, recordedPaths.get(recordedPaths.size() - 1));

        }
    }

    public void OnPay(View v) {
        getBinding().deleteImage.setVisibility(View.INVISIBLE);
        playingFirst = true;
        if (CommonUtils.isUsableString(recordedPaths.get(0))) {
            playSegment(1, recordedPaths.get(0));
        }
    }



    private void playSegment(final int fun, String path) {
        if (audioPlayer.playing) {
            audioPlayer.stop();      //暂停
            if (playingFirst) {


                getBinding().payImage.setImageResource(R.drawable.pay_bg_green);
                getBinding().seekBar.setProgress(audioPlayer.getCurrentPosition());
            } else {

                getBinding().payTwoImage.setImageResource(R.drawable.pay_bg_green);
                getBinding().seekBarTwo.setProgress(audioPlayer.getCurrentPosition());
            }
        } else {
            audioPlayer.filePath = path;

            if (playingFirst) {
                getBinding().payImage.setImageResource(R.drawable.btn_play_72_ss);
            } else {
                getBinding().payTwoImage.setImageResource(R.drawable.btn_play_72_ss);
            }

            audioPlayer.setCallback(new PlaybackListener() {
                @Override
                public void onPrepared() {
                    if (playingFirst) {

                        getBinding().payImage.setImageResource(R.drawable.stop_bg_green);
                        if (getBinding().seekBar.getProgress() > 0)
                            audioPlayer.seekTo(getBinding().seekBar.getProgress());
                    } else {

                        getBinding().payTwoImage.setImageResource(R.drawable.stop_bg_green);
                        if (getBinding().seekBarTwo.getProgress() > 0)
                            audioPlayer.seekTo(getBinding().seekBarTwo.getProgress());
                    }
                    progressTimer.start();
                }

                @Override
                public void onCompletion() {
                    if (playingFirst) {
                        getBinding().payImage.setImageResource(R.drawable.pay_bg_green);
                    } else {

                        getBinding().payTwoImage.setImageResource(R.drawable.pay_bg_green);
                    }

                    if (fun == 1) {

                    } else if (fun == 2) {
                        getBinding().deleteTwoImage.setVisibility(View.VISIBLE);
                    }

                    progressTimer.onFinish();
                    progressTimer.cancel();
                }
            });

        }
    }

    CountDownTimer progressTimer = new CountDownTimer(2 * 60 * 1000, 10) {

        SeekBar occurrenceSeekBar;

        @Override
        public void onTick(long time) {
            if (playingFirst) {
                occurrenceSeekBar = getBinding().seekBar;
            } else {
                occurrenceSeekBar = getBinding().seekBarTwo;
            }
            occurrenceSeekBar.setMax(audioPlayer.getDuration());
            occurrenceSeekBar.setProgress(audioPlayer.getCurrentPosition());
            occurrenceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                    if (fromUser) {
                        audioPlayer.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar sb) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar sb) {
                }
            });
        }

        @Override
        public void onFinish() {
            occurrenceSeekBar.setProgress(0);
        }
    };

    private CountDownTimer recordTimer = new CountDownTimer(2 * 60 * 1000, 10) {
        @Override
        public void onTick(long millsUntilFinished) {

            long l_sec = millsUntilFinished / 1000;

            if (recordedPaths.size() > 0) {

                getBinding().readAfterTextCount.setText(l_sec - usedSeconds + "");
            } else {
                getBinding().readAfterTextCount.setText(String.valueOf(l_sec));
            }
            String str = getBinding().readAfterTextCount.getText().toString();
            if (CommonUtils.isUsableString(str)) {
                if (str.equals("1")) {
                    handler.sendEmptyMessage(56);
                }
            }
        }

        @Override
        public void onFinish() {

        }
    };

    private void startRecording() {
        if (maxSeconds - elapsedSeconds > 0) {

            if (audioPlayer.playing) {
                audioPlayer.stop();
            }
            recordingFileName = System.currentTimeMillis() + "_video.mp3";
            baseDir = StorageUtils.getExternalDir("/media/audio").getAbsolutePath();
            currentFilePath = baseDir + "/" + recordingFileName;

            recorder = new AudioRecorder(new File(baseDir, recordingFileName));
            try {

                if (audioPlayer.playing) {
                    audioPlayer.stop();      //暂停
                }

                recorder.startRecording();

                getBinding().recordingTextView.setText(R.string.clickonthepause);
                getBinding().startRecordingButton.setBackgroundResource(R.drawable.recording_off);
                findViewById(R.id.title_btn_backs).setVisibility(View.GONE);
                findViewById(R.id.title_layout_save).setVisibility(View.GONE);
                getBinding().linearLayout.setVisibility(View.INVISIBLE);
                getBinding().linearTwoLayout.setVisibility(View.GONE);

                recordTimer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            canStart = true;
            ToastUtils.showLongToast(getString(R.string.Therecordingcanmorethantwominutes));
        }
    }

    public final void stopRecording() {
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        getBinding().startRecordingButton.setBackgroundResource(R.drawable.recording_on);
        getBinding().recordingTextView.setText(R.string.Clickthecontinuerecording);
        recordTimer.cancel();



        findViewById(R.id.title_btn_backs).setVisibility(View.VISIBLE);
        getBinding().linearLayout.setVisibility(View.VISIBLE);

        int lllReadAfterTextCount = Integer.parseInt(getBinding().readAfterTextCount.getText().toString());
        if (recordedPaths.size() > 0) {
            elapsedSeconds = (maxSeconds - lllReadAfterTextCount - usedSeconds);
        } else {
            elapsedSeconds = (maxSeconds - lllReadAfterTextCount);
            getBinding().readMeLengthTextView.setText("" + elapsedSeconds);
        }

        usedSeconds += elapsedSeconds;

        recordedPaths.add(currentFilePath);
        allPaths.add(currentFilePath);
        recorder.recording = false;

        if (recordedPaths.size() > 1) {

            getBinding().linearTwoLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.title_btn_backs).setVisibility(View.GONE);
            findViewById(R.id.title_layout_save).setVisibility(View.GONE);

            getBinding().linearTwoLayout.setVisibility(View.VISIBLE);
            getBinding().recordingTextView.setVisibility(View.GONE);
            getBinding().rootRelativeLayout.setVisibility(View.GONE);
            getBinding().deleteImage.setVisibility(View.INVISIBLE);

            int ttt = Integer.parseInt(getBinding().readMeLengthTextView.getText().toString());
            int rrr = Integer.parseInt(getBinding().readAfterTextCount.getText().toString());
            getBinding().readMeTwoLengthTextView.setText((maxSeconds - ttt - rrr) + "");
        }
    }

    /** A piece may still be recording when the screen goes: its timer and recorder end with it. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        recordTimer.cancel();
        recorder.recording = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (elapsedSeconds > 0) {

                showConfirmDialog(getString(R.string.Therecordingwithoutsavingareyousureyouquit), handler);
            } else {
                finish();
            }
        }
        return false;
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 56:


                    getBinding().readAfterTextCount.setText("0");
                    canStart = true;
                    getBinding().recordingTextView.setVisibility(View.GONE);
                    getBinding().startRecordingButton.setVisibility(View.GONE);
                    stopRecording();
                    break;
                case 99999:

                    if (recordedPaths != null && recordedPaths.size() > 0) {
                        for (int i = 0; i < recordedPaths.size(); i++) {
                            File file = new File(recordedPaths.get(i));
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }

                    if (allPaths != null && allPaths.size() > 0) {
                        for (int i = 0; i < allPaths.size(); i++) {
                            File l_file = new File(allPaths.get(i));
                            if (l_file.exists()) {
                                l_file.delete();
                            }
                        }
                    }
                    finish();
                    break;
            }
        }
    };

}
