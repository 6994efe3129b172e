/*
 * Shows the user's stored profile video, and after a new recording uploads the video and its cover
 * image. onCreate reads the stored video and cover from PrefStore "user_info". It shows a
 * thumbnail and sets uploadPath to the video's download URL. The onPay callback replaces
 * uploadPath and thumbnailPath with the local files of a new recording and reveals the save
 * button. Save uploads the video and, once the upload completes, hands its URI to SaveVideoTask.
 * It then uploads the cover and hands that URI to SaveThumbnailTask. onMyPay passes uploadPath to
 * PayVideoActivity.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.VideoPlayerBinding;
import com.garvira.talkeer.presentation.d.a.g.recording.MyVideoPresenter;
import com.garvira.talkeer.presentation.d.a.g.recording.SaveVideoTask;
import com.garvira.talkeer.presentation.d.a.g.recording.SaveThumbnailTask;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.PayVideoActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.VideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MyVideoActivity extends TalkeerBaseActivity<MyVideoPresenter, VideoPlayerBinding> {

    boolean needsRecording = true;
    boolean needsUpload = true;
    /**
     * uploadPath is either the stored video's download URL or a new recording's local path. It is
     * the value both uploaded by save and sent to PayVideoActivity.
     */
    String videoPath, uploadPath, thumbnailUrl;
    private VideoPlayer videoHelper;
    private String thumbnailPath = "";
    /**
     * Polls every 300 ms for up to 10 seconds, about 33 ticks. The first tick that finds the
     * player running cancels the timer and hides the progress bar; if playback never starts, the
     * bar stays.
     */
    private CountDownTimer hideButtonTimer = new CountDownTimer(10 * 1000, 300) {

        @Override
        public void onTick(long millisUntilFinished) {

            if (videoHelper.mediaPlayer.isPlaying()) {
                hideButtonTimer.cancel();
                getBinding().progressBar.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new MyVideoPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_video);
        getBinding().setVideoItem(getViewModel());
        setTitle(R.string.Myvideo);

        findViewById(R.id.title_layout_save).setOnClickListener(v -> {

            // Save does nothing until uploadPath holds a usable string.
            if (CommonUtils.isUsableString(uploadPath)) {
                showProgress(getString(R.string.Aretryingtouploadthevideo));
                MediaFiles.uploadVideoProfile(uploadPath, new ParamMap() {
                    @Override
                    public final void reset() {
                        // The callback reads a "status" key. Only "complete" continues with the
                        // "uri" key; any other status just dismisses progress.
                        if (((String) get("status")).equals("complete")) {
                            final String uri = (String) get("uri");
                            // The steps are chained: video upload, then the presenter task with
                            // its uri, then the cover upload. Progress is dismissed when the cover
                            // reports "complete" or when either step reports any other status.
                            new SaveVideoTask(getViewModel(), uri).execute();

                            // thumbnailPath is empty until the onPay callback sets it, so after a
                            // save with no new recording, this uploads an empty path.
                            MediaFiles.uploadVideoCover(thumbnailPath, new ParamMap() {
                                @Override
                                public final void reset() {
                                    if (((String) get("status")).equals("complete")) {
                                        final String thumbUri = (String) get("uri");
                                        new SaveThumbnailTask(getViewModel(), thumbUri).execute();
                                    }
                                    dismissProgress();
                                }
                            });
                        } else {
                            dismissProgress();
                        }
                    }
                });
            }
        });

        videoHelper = new VideoPlayer(getBinding().surfaceView, getBinding().seekBar);
        // Both keys default to an empty string when nothing is stored.
        videoPath = PrefStore.open("user_info").get2("video", "").toString();
        thumbnailUrl = PrefStore.open("user_info").get2("videoImg", "").toString();
        // Values of ten characters or fewer count as no stored video. For example, the default ""
        // has length 0 and leaves the screen in its recording state.
        if (videoPath.length() > 10) {
            String thumbnail;
            if (CommonUtils.isUsableString(thumbnailUrl)) {
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                thumbnail = MediaFiles.buildImageUrl(thumbnailUrl);
            } else {
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                // Without a stored cover URL, the cover name is derived by dropping the last four
                // characters and appending ".jpg". For example, "v/clip.mp4" becomes "v/clip.jpg".
                thumbnail = MediaFiles.buildImageUrl(videoPath.substring(0, videoPath.length() - 4) + ".jpg");
            }
            if (CommonUtils.isUsableString(thumbnail)) {
                Glide.with(this).load(thumbnail).into(getBinding().thumbImage);
            }
            getBinding().surfaceView.setVisibility(View.VISIBLE);
            getBinding().payButton.setText(R.string.rere_cording);
            getBinding().payImage.setVisibility(View.VISIBLE);
            getBinding().seekBar.setVisibility(View.VISIBLE);
            // An existing video clears both flags; the onPay callback sets them again after a new
            // recording.
            needsRecording = false;
            needsUpload = false;
            uploadPath = MediaFiles.toDownloadUrl(videoPath);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyVideoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyVideoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here because it lives for the whole activity, from onCreate
        // onward.
        videoHelper.mediaPlayer.release();
    }

    public void onPay(View view) {
        new ParamMap() {
            @Override
            public final void reset() {
                // Expects File values under "video" and "thumbnail"; their absolute paths become
                // the upload sources used by save.
                File file = (File) get("video");
                File thumbnailFile = (File) get("thumbnail");
                needsUpload = true;
                uploadPath = file.getAbsolutePath().toString();
                thumbnailPath = thumbnailFile.getAbsolutePath().toString();
                LogUtil.logError("_____视频返回的路径__________", uploadPath + "__________________________" + thumbnailPath);
                needsRecording = true;
                getBinding().surfaceView.setVisibility(View.VISIBLE);
                getBinding().payButton.setText(R.string.rere_cording);
                getBinding().seekBar.setVisibility(View.VISIBLE);
                getBinding().payImage.setVisibility(View.VISIBLE);
                Glide.with(MyVideoActivity.this).load(thumbnailFile).into(getBinding().thumbImage);
                // Reveals the save button, so uploading becomes available after a new recording is
                // returned.
                findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
                super.reset();
            }
        };
        stopFloatWindow();
    }

    public void onMyPay(View view) {
        Intent intent = new Intent(MyVideoActivity.this, PayVideoActivity.class);
        // PayVideoActivity receives uploadPath under the "uri" key, whichever form it currently
        // holds.
        intent.putExtra("uri", uploadPath);
        startActivity(intent);
    }
}
