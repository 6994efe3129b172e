/*
 * Previews a recorded contest video and submits it for a language show entry. onCreate reads the
 * contest details from intent extras, starts playback and wires the back and submit buttons.
 * Submitting checks the clip length, asks for confirmation, requests an upload signature for the
 * contest, language, period and member, copies the clip to a timestamped file and hands it to
 * VideoUploader. The upload callbacks then drive the progress ring and the result dialogs. The
 * visibility of the lenar_views overlay serves as a shared busy flag, and tempVideoPath links the
 * copy step to its later deletion.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.garvira.talkeer.Application;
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

/**
 * Implements UploadListener so that the VideoUploader created on submit reports progress and
 * completion back to this screen.
 */
public class LSPlayVideoActivity extends TalkeerBaseActivity implements UploadListener {
    VideoView videoView;
    CompletedView progressView;

    /**
     * All of these except tempVideoPath are replaced in onCreate by intent extras. The three
     * duration strings are later parsed as integers, so they must hold decimal numbers.
     * tempVideoPath is set only once the clip has been copied for upload.
     */
    String videoPath = "", contestId = "", period = "", languageId = "", languageName = "", videoLength = "", maxDuration = "", minDuration = "", tempVideoPath = "";
    /**
     * Created lazily the first time a signature request succeeds, then reused for later submits on
     * the same screen.
     */
    VideoUploader publisher = null;
    private int defaultMax = 90;//视频最长时间
    private int defaultMin = 0;//视频最小时间

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lsplay_video);
        setTitle(R.string.Preview);
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.submit);
        // This path is both the playback source and the file that is copied for upload.
        videoPath = getIntent().getStringExtra("path");
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the overlay is visible an upload is in progress, and the back arrow does
                // nothing.
                if (findViewById(R.id.lenar_views).getVisibility() != View.VISIBLE) {
                    // If a video path is present, leaving first asks for confirmation, because the
                    // clip has not been submitted yet.
                    if (CommonUtils.isUsableString(videoPath)) {
                        LSPlayVideoActivity activity = LSPlayVideoActivity.this;
                        String message = getString(R.string.Notsubmitedyet);
                        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.alertdialog_activity);
                        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
                        ((TextView) window.findViewById(R.id.quxiaos)).setTextColor(activity.getResources().getColor(R.color.text_color));
                        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
                        ((TextView) window.findViewById(R.id.queren)).setTextColor(activity.getResources().getColor(R.color.text_color));
                        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Only the give-up button closes the screen; the cancel button
                                // just dismisses the dialog.
                                finish();
                            }
                        });
                    } else {
                        finish();
                    }
                }
            }
        });
        progressView = (CompletedView) findViewById(R.id.tasks_view);
        contestId = getIntent().getStringExtra("contestId");
        period = getIntent().getStringExtra("period");
        languageId = getIntent().getStringExtra("languageId");
        languageName = getIntent().getStringExtra("languageName");
        // Clip length in the same unit as the min and max extras; all three are compared as
        // integers on submit.
        videoLength = getIntent().getStringExtra("lengs");
        maxDuration = getIntent().getStringExtra("maxDuration");
        minDuration = getIntent().getStringExtra("minDuration");
        videoView = (VideoView) findViewById(R.id.valid);

        //设置视频控制器
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                return;
            }
        });

        //设置视频路径
        Uri uri = Uri.parse(videoPath);
        videoView.setVideoURI(uri);
        //开始播放视频
        videoView.start();
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit is ignored while the busy overlay is shown, which prevents a second
                // upload from starting.
                if (findViewById(R.id.lenar_views).getVisibility() != View.VISIBLE) {
                    int maxDurations = Integer.parseInt(maxDuration);
                    int minDurations = Integer.parseInt(minDuration);
                    int video_length = Integer.parseInt(videoLength);
                    // Both bounds are exclusive. For example, with min 10 and max 60, a 60-length
                    // clip fails the check and falls through to the range message, while 59
                    // passes.
                    if (video_length < maxDurations && video_length > minDurations) {
                        final LSPlayVideoActivity activity = LSPlayVideoActivity.this;
                        String message = getString(R.string.uploadinguploading);
                        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.alertdialog_activity_title);
                        ((TextView) window.findViewById(R.id.alerdialg_title)).setText(R.string.Attention);
                        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
                        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        ((TextView) window.findViewById(R.id.queren)).setText(R.string.submit);
                        ((TextView) window.findViewById(R.id.queren)).setTextColor(activity.getResources().getColor(R.color.white));
                        ((TextView) window.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
                        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The overlay is shown before the request starts, and it stays up
                                // until a failure path or the upload result hides it.
                                findViewById(R.id.lenar_views).setVisibility(View.VISIBLE);
                                videoView.pause();
                                // work sends the sign request and emits its Result through the
                                // subscriber; onResult then receives that Result as a plain
                                // Object.
                                RxTask submitRequest = new RxTask() {
                                    @Override
                                    public void work(Subscriber subscriber) throws Throwable {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("contestId", contestId);
                                        jsonObject.put("languageId", languageId);
                                        jsonObject.put("period", period);
                                        // Reads the member id from the static current user, so a
                                        // user must be logged in before submitting.
                                        jsonObject.put("memberId", Application.currentUser.getMemberId());
                                        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).signLangShowVideo(jsonObject.toString()));
                                    }

                                    @Override
                                    public void onResult(Object o) {
                                        Result result = (Result) o;
                                        if (result.success) {
                                            if (publisher == null) {
                                                publisher = new VideoUploader(activity, "user_test");
                                                publisher.listener = activity;
                                            }
                                            PublishParams params = new PublishParams();
                                            try {
                                                // The signature is read from the result data as
                                                // JSON. If parsing fails, the exception is only
                                                // printed, sign stays unset and the upload
                                                // continues.
                                                JSONObject jsonObject = new JSONObject(result.data.toString());
                                                params.sign = jsonObject.getString("sign");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // 复制到带时间戳的临时文件后再上传
                                            File file = new File(videoPath);
                                            // If the source file is missing or the copy does not
                                            // appear, control falls through to hide the overlay
                                            // without showing any message.
                                            if (file.exists()) {
                                                long timeStamp = System.currentTimeMillis();
                                                // The copy goes into the same folder as the source
                                                // and is named by the current milliseconds. For
                                                // example, /rec/clip.mp4 copied at millis 1234
                                                // becomes /rec/1234.mp4.
                                                tempVideoPath = file.getParent() + "/" + timeStamp + ".mp4";
                                                LogUtil.logError("_____________", tempVideoPath);
                                                CommonUtils.copyFile(file.getAbsolutePath(), tempVideoPath);
                                                if (new File(tempVideoPath).exists()) {
                                                    params.videoPath = tempVideoPath;
                                                    publisher.publish(params);
                                                    // Returning here keeps the overlay up until
                                                    // onPublishComplete reports the result.
                                                    return;
                                                }
                                            }
                                            findViewById(R.id.lenar_views).setVisibility(View.GONE);
                                        } else {
                                            findViewById(R.id.lenar_views).setVisibility(View.GONE);
                                            // Result message 0010005 suppresses the toast. For any
                                            // other failure, the toast shows result.data rather
                                            // than the message.
                                            if (!result.message.toString().equals("0010005")) {
                                                ToastUtils.showLongToast(result.data.toString());
                                            }
                                        }
                                    }
                                };
                                submitRequest.execute();
                            }
                        });
                        // Skips the out-of-range message below, because that message is reached
                        // only when the length check fails.
                        return;
                    }
                    // Builds the allowed range as text, for example "10 ~ 60". Passing false keeps
                    // the screen open and left-aligns the text.
                    String content = String.format(getString(R.string.ShThanksowyourfVideoaceinthevideo), minDurations + " ~ " + maxDurations);
                    showMessageDialog(content, false);
                }
            }
        });

        try {
            // The jsonObject extra must contain period, languageName, subject and requirements. A
            // missing key throws, and the labels after it are left unset.
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("jsonObject"));
            ((TextView) findViewById(R.id.periods)).setText(getString(R.string.di) + " " + jsonObject.getString("period") + " " + getString(R.string.qi));
            ((TextView) findViewById(R.id.text_lans)).setText(jsonObject.getString("languageName") + " Language Show");
            showLinkedText(R.id.subjecttext, jsonObject.getString("subject"));
            showLinkedText(R.id.Requirementstext, jsonObject.getString("requirements"));

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Pads the text with a space on each side and replaces the trailing space with an image. For
     * example, "Hi" becomes " Hi " of length 4, and the span covers index 3 to 4. Tapping the view
     * passes the unpadded text to showCopyTranslationDialog.
     */
    private void showLinkedText(int currentresource, final String yuanyintext) {
        SpannableString spannable = new SpannableString(" " + yuanyintext + " ");
        int strLength = spannable.length();
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.translationtnew);
        // Sets the bounds to the drawable's full intrinsic size, because an ImageSpan draws
        // nothing for a drawable with no bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//设置范围，这里是要显示全部
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spannable.setSpan(imageSpan, strLength - 1, strLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(currentresource)).setText(spannable);
        findViewById(currentresource).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCopyTranslationDialog(yuanyintext);

            }
        });
    }

    /**
     * Shows a one-button dialog. When isClose is true, confirming finishes this screen. Every
     * confirm sets LSCompetitionActivity.finishFlag, whatever the value of isClose.
     */
    public void showMessageDialog(String message, final boolean isClose) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();

        window.setContentView(R.layout.alertdialog_activity);// 设置显示的内容

        // 设置提示信息
        TextView tishi = (TextView) window.findViewById(R.id.alerdialg_text);
        tishi.setText(message);
        // Only the message shown for a duration out of range (isClose false) is left-aligned; the
        // success message keeps the layout's default gravity.
        if (!isClose) {
            ((TextView) window.findViewById(R.id.alerdialg_text)).setGravity(Gravity.LEFT);
        }
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        // 为确认按钮添加事件
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        ((TextView) window.findViewById(R.id.queren)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (isClose) {
                    LSPlayVideoActivity.this.finish();

                }
                LSCompetitionActivity.finishFlag = true;

            }
        });
    }

    @Override
    public void onProgress(long uploadSize, long totalSize) {
        // On the first progress callback, the "uploading" label is swapped for the progress ring.
        findViewById(R.id.uploading).setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        // The division is done in long arithmetic before conversion to float, so the fraction is
        // dropped. For example, 250 of 1000 bytes gives 25.
        float progress = uploadSize * 100 / totalSize;
        progressView.setProgress((int) (progress));

    }


    @Override
    public void onPublishComplete(UploadResult result) {
        LogUtil.logError("________onPublishComplete______", result.code + "___________coverURL____" + result.coverUrl + "________coverURL_____" + result.thumbUrl);
        // Code 0 means success. The temporary copy is deleted, and the success dialog closes the
        // screen when confirmed. Any other code hides the overlay and deletes the copy, so the
        // user can submit again.
        if (result.code == 0) {
            if (CommonUtils.isUsableString(tempVideoPath)) {
                File tempVideoFile = new File(tempVideoPath);
                if (tempVideoFile.exists()) {
                    tempVideoFile.delete();
                }
            }
            showMessageDialog(getString(R.string.submitsuccess) + "\n\n" + getString(R.string.Talkeerpeoplewillpossible), true);
        } else {
            // Code 1015 gets a local message about special characters in the file name; other
            // failures show the uploader's own message.
            if (result.code == 1015)
                showNoticeDialog(getString(R.string.filenamecontainsspecialcharacter));
            else
                showNoticeDialog(result.message);
            findViewById(R.id.lenar_views).setVisibility(View.GONE);
            new File(tempVideoPath).delete();
        }
    }

    /**
     * Shows a single-button notice that only dismisses itself and leaves the screen and its state
     * unchanged.
     */
    private void showNoticeDialog(String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();

        window.setContentView(R.layout.alertdialog_activity);// 设置显示的内容

        // 设置提示信息
        TextView tishi = (TextView) window.findViewById(R.id.alerdialg_text);
        tishi.setText(msg);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        // 为确认按钮添加事件
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView) window.findViewById(R.id.queren)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key differs from the title back arrow: when the screen is idle it
        // closes at once, without the not-submitted confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById(R.id.lenar_views).getVisibility() == View.VISIBLE) {
                // Returns false without calling the superclass, so the key is not handled here and
                // the screen stays open while the upload runs.
                return false;
            } else {
                LSPlayVideoActivity.this.finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
