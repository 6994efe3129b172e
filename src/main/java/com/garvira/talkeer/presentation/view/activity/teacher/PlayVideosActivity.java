/*
 * Plays a video from a path passed in the intent, and on the title bar's save button either
 * returns that path to the caller or, when the tag extra is "MyTeacherContextActivity", uploads
 * it. The upload runs as a chain: an RxTask fetches a JSON with a "sign" value, the file is copied
 * next to itself under a timestamp name, and VideoUploader publishes the copy with that sign. The
 * upload listener writes uploadProgress, while a background thread reads it every 500 ms and posts
 * messages to a Handler that switches the progress dialog between a waiting view and a progress
 * ring. The dialog is built in onCreate under the same tag test that guards the upload, and
 * dismissing it ends the polling thread.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.widget.CompletedView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.videoupload.VideoUploader;
import com.garvira.talkeer.util.videoupload.PublishTypes.PublishParams;
import com.garvira.talkeer.util.videoupload.PublishTypes.UploadListener;
import com.garvira.talkeer.util.videoupload.PublishTypes.UploadResult;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class PlayVideosActivity extends TalkeerBaseActivity {


    /**
     * Path from the "url" extra; it is played as given, and the upload branch opens it as a File,
     * going no further when that file does not exist.
     */
    String videoUrl = "";
    /**
     * Upload percentage: -1 until the first onProgress call, then uploadedSize * 100 / totalSize.
     * The uploader's listener writes it and the polling thread reads it.
     */
    int uploadProgress = -1;
    /**
     * Tag from the "tag" extra; only the value "MyTeacherContextActivity" selects upload mode, and
     * any other value or a missing tag selects the return-path mode.
     */
    String sourceTag = "";
    /**
     * Created only in upload mode; the upload code shows, polls and dismisses this one instance.
     */
    public AlertDialog progressDialog;

    VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_videos);
        setTitle(R.string.Preview);

        videoUrl = getIntent().getStringExtra("url");
        sourceTag = getIntent().getStringExtra("tag");


        if (CommonUtils.isUsableString(sourceTag)) {
            if (sourceTag.equals("MyTeacherContextActivity")) {

                ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.submit);

                // Built here under the same tag test as the click handler's upload branch, so it
                // exists whenever that branch uses it.
                progressDialog = new AlertDialog.Builder(PlayVideosActivity.this, R.style.newdialgsss).create();
            }
        }


        // The save button is shown in both modes; only upload mode relabels it as submit.
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);

        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (CommonUtils.isUsableString(sourceTag)) {
                    if (sourceTag.equals("MyTeacherContextActivity")) {


                        new RxTask() {

                            @Override
                            public void work(Subscriber subscriber) throws Throwable {

                                // Requests the upload signature for "selfIntroVideo" and emits
                                // result.data as a string on success or null on failure, so
                                // onResult's usable-string check skips a failed request without
                                // any message.
                                Result result = SingletonCache.getInstance(MemberInteractor.class).goTeacherQualificationApply("selfIntroVideo", "");

                                subscriber.onNext(result.success ? result.data.toString() : null);
                            }

                            @Override
                            public void onResult(Object data) {

                                String jsonString = (String) data;
                                if (CommonUtils.isUsableString(jsonString)) {


                                    try {

                                        JSONObject jsonObject = new JSONObject(jsonString);
                                        LogUtil.logError("_______________", jsonObject.toString() + "____________________");

                                        // The upload goes ahead only when the response has a
                                        // usable "sign" value, which becomes the PublishParams
                                        // signature.
                                        if (jsonObject.has("sign")) {
                                            String Signs = jsonObject.getString("sign");

                                            if (CommonUtils.isUsableString(Signs)) {


                                                PublishParams mPublishParams = new PublishParams();
                                                mPublishParams.sign = Signs;


                                                String origindFilePath = videoUrl;

                                                File videoFiles = new File(origindFilePath);

                                                if (videoFiles.exists()) {


                                                    long times = System.currentTimeMillis();


                                                    // The copy sits in the original's folder and is
                                                    // named by the current millisecond time; for
                                                    // /x/y/clip.mp4 at time 1234 it is /x/y/1234.mp4.
                                                    // Only this copy is uploaded and later deleted, and
                                                    // the original is left in place.
                                                    String videoPaths = videoFiles.getParent() + "/" + times + ".mp4";
                                                    CommonUtils.copyFile(origindFilePath, videoPaths);

                                                    File videoFiles2 = new File(videoPaths);

                                                    LogUtil.logError("_____________", videoPaths);


                                                    // If the copy was not created, nothing is uploaded
                                                    // and no dialog appears.
                                                    if (videoFiles2.exists()) {

                                                        mPublishParams.videoPath = videoPaths;

                                                        // Playback is paused before the modal progress
                                                        // dialog covers the screen.
                                                        videoView.pause();


                                                        // The dialog and its polling thread are set up only
                                                        // when the dialog is not already showing.
                                                        if (!progressDialog.isShowing()) {
                                                            progressDialog.setCanceledOnTouchOutside(false);

                                                            progressDialog.show();

                                                            Window window3 = progressDialog.getWindow();
                                                            // The custom layout is set on the dialog's window
                                                            // after show(), and its views are then looked up in
                                                            // that window.
                                                            window3.setContentView(R.layout.alertdialog_progress_activity);


                                                            CompletedView mTaskView = (CompletedView) window3.findViewById(R.id.tasks_view);

                                                            final Window finalWindow = window3;
                                                            final CompletedView finalMTaskView = mTaskView;
                                                            // A Handler built with no arguments uses the Looper
                                                            // of the thread that creates it, so messages sent
                                                            // from the polling thread are handled there, where
                                                            // the dialog views are changed.
                                                            Handler progressHandler = new Handler() {
                                                                @Override
                                                                public void handleMessage(Message msg) {
                                                                    super.handleMessage(msg);

                                                                    switch (msg.what) {
                                                                        // Message 6: nothing uploaded yet, so the waiting
                                                                        // view is shown and the progress ring hidden.
                                                                        case 6:

                                                                            finalWindow.findViewById(R.id.altred_dalog).setVisibility(View.VISIBLE);

                                                                            finalMTaskView.setVisibility(View.GONE);


                                                                            break;
                                                                        // Message 56: shows the ring with uploadProgress,
                                                                        // capped at 99, so a finished transfer at 100 still
                                                                        // reads 99 until the result dialog replaces it.
                                                                        case 56:

                                                                            finalWindow.findViewById(R.id.altred_dalog).setVisibility(View.GONE);
                                                                            finalMTaskView.setVisibility(View.VISIBLE);

                                                                            if (uploadProgress < 100) {
                                                                                finalMTaskView.setProgress(uploadProgress);
                                                                            } else {
                                                                                finalMTaskView.setProgress(99);

                                                                            }
                                                                            break;
                                                                    }

                                                                }
                                                            };


                                                            // Polls while the dialog is showing and exits once
                                                            // the upload callback dismisses it.
                                                            new Thread() {


                                                                public void run() {

                                                                    super.run();
                                                                    while (progressDialog.isShowing()) {
                                                                        try {
                                                                            sleep(500);


                                                                            // uploadProgress starts at -1, so both -1 and 0 keep
                                                                            // the waiting view; this thread samples it every 500
                                                                            // ms while the progress dialog shows.
                                                                            if (uploadProgress > 0) {
                                                                                progressHandler.sendEmptyMessage(56);
                                                                            } else {
                                                                                progressHandler.sendEmptyMessage(6);
                                                                            }

                                                                        } catch (InterruptedException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }


                                                                }

                                                            }.start();

                                                        }


                                                        // The uploader is created for this activity with the
                                                        // fixed string "demo_test".
                                                        VideoUploader uploader = new VideoUploader(PlayVideosActivity.this, "demo_test");

                                                        uploader.listener = new UploadListener() {
                                                            @Override
                                                            public void onProgress(long uploadedSize, long totalSize) {

                                                                // Multiplying before dividing keeps the percentage
                                                                // from truncating to zero; 2,500,000 of 10,000,000
                                                                // bytes gives 250,000,000 / 10,000,000 = 25.
                                                                uploadProgress = (int) (uploadedSize * 100 / totalSize);
                                                            }

                                                            @Override
                                                            public void onPublishComplete(UploadResult uploadResult) {
                                                                LogUtil.logError("__________________", uploadResult.code + "_______________" + uploadResult.message);

                                                                // Only code 0 is treated as success; any other code
                                                                // drops the copy and closes the dialog with its message.
                                                                if (uploadResult.code == 0) {

                                                                    // Removes the uploaded copy; the original file is
                                                                    // not touched.
                                                                    File f = new File(videoPaths);
                                                                    if (f.exists()) {
                                                                        f.delete();
                                                                    }


                                                                    // Dismissing the dialog also ends the polling thread
                                                                    // at its next isShowing check.
                                                                    progressDialog.dismiss();


                                                                    // The success text joins two strings separated by a
                                                                    // blank line.
                                                                    String successMessage = getString(R.string.submitsuccess) + "\n\n" + getString(R.string.Submitsdreviewsss);

                                                                    final AlertDialog builderes = new AlertDialog.Builder(PlayVideosActivity.this, R.style.newdialgsss).create();
                                                                    builderes.setCanceledOnTouchOutside(false);
                                                                    builderes.show();
                                                                    Window window = builderes.getWindow();
                                                                    window.setContentView(R.layout.alertdialog_activity);

                                                                    TextView textt = (TextView) window.findViewById(R.id.alerdialg_text);
                                                                    textt.setText(successMessage);
                                                                    // The cancel button is hidden, so the confirm button
                                                                    // is the only way to close the dialog.
                                                                    window.findViewById(R.id.quxiaos).setVisibility(View.GONE);

                                                                    TextView queren = (TextView) window.findViewById(R.id.queren);
                                                                    queren.setText(R.string.Knowthe);
                                                                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {


                                                                            builderes.dismiss();

                                                                            Intent intent = new Intent();

                                                                            // Upload mode returns result code 322 with an empty
                                                                            // intent, whereas the other mode returns code 32
                                                                            // with the path.
                                                                            setResult(322, intent);
                                                                            finish();


                                                                        }
                                                                    });


                                                                } else {
                                                                    // On failure the copy is deleted the same way, and
                                                                    // uploadResult.message becomes the toast text.
                                                                    new File(videoPaths).delete();
                                                                    progressDialog.dismiss();
                                                                    ToastUtils.showLongToast(uploadResult.message);
                                                                }

                                                            }

                                                        };

                                                        // Starts the upload of the copied file with the
                                                        // fetched sign; progress and completion arrive
                                                        // through the listener set above.
                                                        uploader.publish(mPublishParams);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }.execute();


                    } else {

                        // A tag other than "MyTeacherContextActivity" returns the path to the
                        // caller with code 32 and closes the screen.
                        Intent intent = new Intent();
                        intent.putExtra("url", videoUrl);
                        setResult(32, intent);
                        finish();
                    }
                } else {
                    // With no usable tag, the path is returned the same way.
                    Intent intent = new Intent();
                    intent.putExtra("url", videoUrl);
                    setResult(32, intent);
                    finish();
                }


            }
        });


        videoView = (VideoView) findViewById(R.id.video_view);

        LogUtil.logError("____ifStringNULL_____________", videoUrl);

        // Playback starts only for a usable path; otherwise the video view stays empty.
        if (CommonUtils.isUsableString(videoUrl)) {
            //创建一个以进度条播放的模式
            MediaController mc = new MediaController(this);
            videoView.setMediaController(mc);
            //设置VideoView引用的视频文件
            videoView.setVideoPath(videoUrl);
            //开始播放视频
            videoView.start();

        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Playback is paused when the activity is destroyed, as in onPause below.
        videoView.pause();

    }


    @Override
    public void onPause() {
        super.onPause();


        // Playback is paused whenever the activity leaves the foreground; nothing here restarts it
        // on resume.
        videoView.pause();

    }


}
