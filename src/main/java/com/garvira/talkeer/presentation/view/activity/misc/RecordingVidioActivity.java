/*
 * Records a short video from the device camera under a time limit passed in as the "maxtime"
 * extra, lets the user replay it, and hands the file path, the "key" extra and the length in
 * seconds back to the caller through setResult. onResume waits for the TextureView surface and
 * calls startPreview, which opens the camera through openCamera and picks a preview size.
 * Recording toggles on idle: it starts countDownTimer and, through prepareRecorder, a
 * MediaRecorder; stopping goes through stopRecording, either from the button or when the timer
 * runs out. The timer and stopRecording share the title text as the elapsed-time record. onPause
 * ends any running recording and frees the recorder and then the camera.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.StorageUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.VideoPlayerBaseBinding;
import com.garvira.talkeer.presentation.login.RecordingVidioPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.VideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class RecordingVidioActivity extends TalkeerBaseActivity<RecordingVidioPresenter, VideoPlayerBaseBinding> {

    /**
     * Set by startPreview and reused by prepareRecorder as the recorded video size, so recording
     * needs a preview to have started first.
     */
    public Camera.Size previewSize;
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    @SuppressWarnings("deprecation")
    public Camera camera;
    @SuppressWarnings("deprecation")
    public MediaRecorder mediaRecorder;
    /**
     * Remaining countdown in milliseconds; onCreate replaces it with the intent value and
     * Recording restores it from totalMaxTime before each take.
     */
    public int maxTime = 30000;
    /**
     * Seconds recorded in the last kept take, sent back as the "video_leng" extra; 0 after a take
     * is discarded.
     */
    public int videoLength = 0;
    public boolean recording = false;
    public String videoDir = StorageUtils.getExternalDir("/media/video").getAbsolutePath();
    public String videoPath = "";
    /**
     * Default target height is three quarters of the screen width, divided first: a 1080 px width
     * gives 270 * 3 = 810. startPreview replaces it when a supported size matches the screen
     * width.
     */
    public int videoHeight = ScreenUtils.getScreenWidth()/4*3;
    /**
     * Computed in openCamera for the preview and reused by prepareRecorder as the orientation
     * hint.
     */
    public int displayOrientation;
    /**
     * Full limit in milliseconds; stopRecording subtracts the displayed seconds from it to get the
     * elapsed time.
     */
    int totalMaxTime = 0;
    String key = "";
    /**
     * True while no take is running; Recording branches on it and onPause uses it to stop a
     * running take.
     */
    boolean idle   = true;
    ImageView switchCameraButton;
    /**
     * Passed to the confirm dialog in openCamera; message 99998 closes this screen and 99999 opens
     * the system settings screen.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 99998:
                    finish();
                    break;
                case 99999:
                    Intent intent = new Intent("android.settings.SETTINGS");
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * 0 until OnShow first plays the clip and attaches the seek listener, then 1.
     */
    int playerInitialized = 0;
    private VideoPlayer videoPlayer;
    /**
     * Ticks once a second. The 1000000 ms length is only an upper bound, because
     * stopRecording cancels the timer when recording stops.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000000, 1000) {

        @SuppressWarnings("deprecation")
        @Override
        public void onTick(long millisUntilFinished) {
            // With maxTime 30000 the ticks show 30, 29, ... 1, each before one second is taken
            // off, and the tick that finds maxTime at 0 shows "0".
            if (maxTime > 0) {
                // The title shows whole seconds before the decrement, and stopRecording later
                // parses this text back to work out the elapsed time.
                getBinding().titleText.setText(maxTime / 1000 + "");
                maxTime -= 1000;
                // Hides the camera switch and the cover and back images while the countdown runs,
                // so the camera can't be switched mid-take.
                switchCameraButton.setVisibility(View.GONE);
                getBinding().coverImage.setVisibility(View.INVISIBLE);
                getBinding().backImage.setVisibility(View.INVISIBLE);
            } else {
                getBinding().titleText.setText(maxTime/1000+"");
                // When the time runs out, this stops the recording the same way the stop button
                // does. The timer keeps ticking until stopRecording cancels it.
                countDownTimer.onFinish();
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onFinish() {
            // Applies the same button, idle and back-button changes as the stop branch of
            // Recording, and also shows the cover image again.
            getBinding().playButton.setBackgroundResource(R.drawable.recording_on);
            stopRecording();
            idle = true;
            findViewById(R.id.title_btn_backs).setVisibility(View.VISIBLE);
            getBinding().coverImage.setVisibility(View.VISIBLE);
        }
    };

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new RecordingVidioPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recording_vidio);
        getBinding().setPresenter(getViewModel());
        setTitle(R.string.recording_vido);

        // The extra is a string of milliseconds; a missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException here.
        maxTime = Integer.parseInt(getIntent().getStringExtra("maxtime"));
        totalMaxTime = maxTime;
        key = getIntent().getStringExtra("key");
        switchCameraButton = (ImageView) findViewById(R.id.title_layout_image_view);
        getBinding().titleText.setText(maxTime/1000+"");
        // Player used by OnShow, OnDimmes and onKeyDown for replay; its media player is released
        // in onDestroy.
        videoPlayer = new VideoPlayer(getBinding().surfaceView, getBinding().progressBar);
        if (StringUtil.hasDualCamera()) {
            switchCameraButton.setVisibility(View.VISIBLE);
        }
        switchCameraButton.setImageResource(R.drawable.camera_switch_font_pressed);
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            public void onClick(View paramView) {
                if (StringUtil.hasDualCamera()) {
                    // Flips between the back and front ids, then closes the open camera so
                    // startPreview can open the other one.
                    if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    } else {
                        cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                    }
                    releaseCamera();
                    startPreview();
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    public void stopRecording() {
        // Elapsed seconds come from the title text: with totalMaxTime 30000 and "25" shown, 30 -
        // 25 = 5. If ticks showed 30, 29 and 28, the result is 2 and the take is discarded.
        int currentMax = Integer.parseInt(getBinding().titleText.getText().toString());
        currentMax = totalMaxTime / 1000 - currentMax;
        // Recordings of two seconds or less are discarded
        if (currentMax <= 2) {
            // Clearing the path makes OnShow do nothing and OnSubmit return an empty path.
            if (StringUtil.isUsableString(videoPath)) {
                MediaFiles.deleteRecursively(videoPath);
            }
            videoPath = "";
            videoLength = 0;
            getBinding().titleText.setText(maxTime/1000+"");
            ToastUtils.showToast(R.string.time_short);
            recording = false;
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, which
            // is likely for such a short take; the timer is cancelled on either path.
            try {
                mediaRecorder.stop();
                countDownTimer.cancel();
            } catch (RuntimeException e) {
                countDownTimer.cancel();
            }
            releaseRecorder();
            return;
        }
        videoLength = Integer.parseInt("" + currentMax);
        countDownTimer.cancel();
        // The recorder is stopped and released before the camera is locked again, because
        // prepareRecorder unlocked the camera for the recorder.
        if (mediaRecorder != null) {
            mediaRecorder.stop();
        }
        releaseRecorder();
        if (camera != null) {
            camera.lock();
        }
        recording = false;
        getBinding().coverImage.setVisibility(View.VISIBLE);
        getBinding().backImage.setVisibility(View.VISIBLE);
        if (StringUtil.hasDualCamera()) {
            switchCameraButton.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("deprecation")
    public void Recording(View paramView) {
        if (idle) {
            // Each new take starts from the full limit, not from what the last take left.
            maxTime=totalMaxTime;
            getBinding().titleText.setText(maxTime/1000+"");
            getBinding().coverImage.setVisibility(View.GONE);
            getBinding().backImage.setVisibility(View.GONE);
            // The timer starts before the recorder is prepared. When prepareRecorder returns false
            // (no open camera or a failed prepare), recording stays false but the screen still
            // switches to its recording state.
            countDownTimer.start();
            if (prepareRecorder()) {
                mediaRecorder.start();
                recording = true;
            } else {
                releaseRecorder();
            }
            getBinding().playButton.setBackgroundResource(R.drawable.recording_off);
            idle = false;
            findViewById(R.id.title_btn_backs).setVisibility(View.GONE);
        } else {
            getBinding().playButton.setBackgroundResource(R.drawable.recording_on);
            stopRecording();
            idle = true;
            findViewById(R.id.title_btn_backs).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the key, the path and the length as a string; after a discarded take these are ""
     * and "0".
     */
    public void OnSubmit(View paramView) {
        Intent data = new Intent();
        data.putExtra("key", key);
        data.putExtra("path", videoPath);
        data.putExtra("video_leng", "" + videoLength);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Pauses replay and hides the player overlay; onKeyDown does the same for the back key.
     */
    public void OnDimmes(View paramView) {
        videoPlayer.mediaPlayer.pause();
        getBinding().videoLayout.setVisibility(View.GONE);
    }

    /**
     * Only acts once a take has been kept and videoPath is non-empty.
     */
    public void OnShow(View paramView) {
        if (StringUtil.isUsableString(videoPath)) {
            getBinding().videoLayout.setVisibility(View.VISIBLE);
            // The seek listener is attached only on the first replay; later calls just play the
            // file again.
            if (playerInitialized == 0) {
                videoPlayer.play(videoPath);
                videoPlayer.play(videoPath);
                getBinding().progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar paramAnonymousSeekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar paramAnonymousSeekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Hides the overlay when progress comes within 600 units of the bar's
                        // maximum: with max 10000 and progress 9500, 500 < 600 hides it.
                        int max = seekBar.getMax() - progress;
                        if (max < 600)
                            getBinding().videoLayout.setVisibility(View.GONE);
                    }
                });
                playerInitialized = 1;
                return;
            } else {
                videoPlayer.play(videoPath);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RecordingVidioActivity");
        MobclickAgent.onResume(this);
        // The preview starts when the surface becomes ready, because the camera needs a
        // SurfaceTexture to draw into.
        getBinding().textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            public boolean onSurfaceTextureDestroyed(SurfaceTexture paramAnonymousSurfaceTexture) {
                return false;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture paramAnonymousSurfaceTexture, int paramAnonymousInt1, int paramAnonymousInt2) {
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture paramAnonymousSurfaceTexture) {
            }

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture paramAnonymousSurfaceTexture, int paramAnonymousInt1,
                                                  int paramAnonymousInt2) {
                startPreview();
            }
        });
        // A surface that already exists, for example when coming back after onPause, won't trigger
        // onSurfaceTextureAvailable again, so the preview is started directly.
        if (getBinding().textureView.isAvailable()) {
            startPreview();
        }
    }

    @SuppressWarnings("deprecation")
    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @SuppressWarnings("deprecation")
    public void startPreview() {
        // openCamera returns null when the camera can't be opened, and then nothing below runs.
        camera = openCamera(cameraId);
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List previewSizeList = parameters.getSupportedPreviewSizes();
            List videoSizeList = parameters.getSupportedVideoSizes();
            Camera.Size localSize1 = null;
            boolean sizeMatched = false;
            // Search target is the screen width. A preview size with exactly that width sets
            // videoHeight from the first video size of equal width, or from its own height when
            // the camera lists no separate video sizes.
            int matchedWidth = ScreenUtils.getScreenWidth();
            // Find a preview width matching the screen width that is also a supported video width
            for (int i = 0; i < previewSizeList.size(); i++) {
                Camera.Size tempSize = (Camera.Size) previewSizeList.get(i);
                if (tempSize.width == matchedWidth) {
                    if (videoSizeList != null) {
                        for (int j = 0; j < videoSizeList.size(); j++) {
                            Camera.Size videoSize = (Camera.Size) videoSizeList.get(j);
                            if ((tempSize.width == videoSize.width) && (!sizeMatched)) {
                                sizeMatched = true;
                                videoHeight = videoSize.height;
                                matchedWidth = tempSize.width;
                            }
                        }
                        continue;
                    }
                    videoHeight = tempSize.height;
                    matchedWidth = tempSize.width;
                    sizeMatched = true;
                }
            }
            // Target height-to-width ratio; with no match, 810 / 1080 = 0.75.
            double d1 = (double) videoHeight / matchedWidth;
            // Pick the preview size closest in height with a matching aspect ratio, else the closest in height
            if (previewSizeList != null) {
                // Starts at Double.MAX_VALUE so the first size that passes the ratio test is
                // always taken.
                double d2 = 1.7976931348623157E+308D;
                Iterator tempSize1 = previewSizeList.iterator();
                while (tempSize1.hasNext()) {
                    Camera.Size mapp = (Camera.Size) tempSize1.next();
                    double d4 = (double) mapp.height / mapp.width;
                    // Skips sizes whose height-to-width ratio is more than 0.1 from d1.
                    if (Math.abs(d4 - d1) > 0.1) {
                        continue;
                    }
                    // Height is compared with matchedWidth. Example with target 0.75 and width
                    // 1080: 1920x1080 (ratio 0.5625) is skipped, and 1440x1080 passes with a
                    // distance of 0, so it wins.
                    if (Math.abs(mapp.height - matchedWidth) < d2) {
                        localSize1 = mapp;
                        d2 = Math.abs(mapp.height - matchedWidth);
                    }
                }
                // If no size passes the ratio test, takes the size whose height is closest to
                // matchedWidth, whatever its ratio.
                if (localSize1 == null) {
                    d2 = 1.7976931348623157E+308D;
                    tempSize1 = previewSizeList.iterator();
                    while (tempSize1.hasNext()) {
                        Camera.Size mapp = (Camera.Size) tempSize1.next();
                        if (Math.abs(mapp.height - matchedWidth) < d2) {
                            localSize1 = mapp;
                            d2 = Math.abs(mapp.height - matchedWidth);
                        }
                    }
                }
            }
            previewSize = localSize1;
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            // Continuous video focus is set only if listed, since setParameters rejects an
            // unsupported mode with a RuntimeException.
            if (parameters.getSupportedFocusModes().contains("continuous-video")) {
                parameters.setFocusMode("continuous-video");
            }
            camera.setParameters(parameters);
            // If setPreviewTexture throws IOException, the camera stays open but no preview is
            // shown.
            try {
                camera.setPreviewTexture(getBinding().textureView.getSurfaceTexture());
                camera.startPreview();
            } catch (IOException e) {
            }
        }
    }

    @SuppressWarnings("deprecation")
    private Camera openCamera(int paramInt) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(paramInt, cameraInfo);
        int degrees = 0;
        // Converts the screen rotation to degrees so the camera's mounting angle can be offset
        // against it.
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // The front camera is mirrored, so the sum is reversed. Front at 270 with rotation 0 gives
        // 270, then (360 - 270) % 360 = 90. Back at 90 with rotation 90 gives (90 - 90 + 360) %
        // 360 = 0.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (cameraInfo.orientation + degrees) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        }
        try {
            // Camera.open throws a RuntimeException when the camera is in use or access is denied;
            // the dialog then gets messageHandler and null is returned.
            Camera localCamera = Camera.open(paramInt);
            localCamera.setDisplayOrientation(displayOrientation);
            return localCamera;
        } catch (RuntimeException e) {
            showConfirmDialog(getString(R.string.photlbumpermissionsareorbiddetousewhethertoopennow), messageHandler);
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A running take is stopped through the normal stop branch so the file is finished before
        // the recorder and camera go.
        if (!idle) {
            Recording(null);
        }
        // Recorder first, because releaseRecorder locks the camera, which must still be open; the
        // camera is freed last and reopened by onResume.
        releaseRecorder();
        MobclickAgent.onPageEnd("RecordingVidioActivity");
        MobclickAgent.onPause(this);
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayer.mediaPlayer.release();
    }

    @SuppressWarnings("deprecation")
    private boolean prepareRecorder() {
        // Without an open camera there is nothing to record from.
        if (camera == null) {
            return false;
        }
        mediaRecorder = new MediaRecorder();
        // The camera must be unlocked before MediaRecorder can take it over; releaseRecorder and
        // stopRecording lock it again.
        camera.unlock();
        mediaRecorder.setCamera(camera);
        // MediaRecorder needs this order: sources, then output format, then encoders and sizes,
        // then output file, then prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoSize(previewSize.width, previewSize.height);
        mediaRecorder.setAudioChannels(1);
        // Camera id 1 is the front camera; its hint is turned by another 180 degrees, so a display
        // orientation of 90 gives 270.
        if (cameraId == 1) {
            mediaRecorder.setOrientationHint((displayOrientation + 180) % 360);
        } else {
            mediaRecorder.setOrientationHint(displayOrientation);
        }
        // Each take gets a new file named from the current millisecond time in the video
        // directory.
        videoPath = videoDir + File.separator + System.currentTimeMillis() + "_video.mp4";
        File file = new File(videoPath);
        mediaRecorder.setOutputFile(file.getAbsolutePath());
        // prepareRecorder returns true only when prepare succeeds. Every failure releases the
        // recorder, and the NullPointerException branch falls through to return false.
        try {
            mediaRecorder.prepare();
            return true;
        } catch (IllegalStateException e) {
            releaseRecorder();
            return false;
        } catch (IOException e) {
            releaseRecorder();
            return false;
        } catch (NullPointerException e) {
            releaseRecorder();
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    private void releaseRecorder() {
        // The null check turns a second call into a no-op. reset comes before release, and the
        // camera is locked back after the recorder lets it go.
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
        }
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Key code 4 is the back key: it closes an open replay overlay first and closes the screen
        // otherwise, and the event is always consumed.
        if (paramInt == 4) {
            if (getBinding().videoLayout.getVisibility() == View.VISIBLE) {
                videoPlayer.mediaPlayer.pause();
                getBinding().videoLayout.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(paramInt, paramKeyEvent);
    }
}
