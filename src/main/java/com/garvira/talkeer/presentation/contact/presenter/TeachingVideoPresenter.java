package com.garvira.talkeer.presentation.contact.presenter;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.http.ApiManager;
import com.garvira.framework.http.api.DefaultApiClient;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.SendTeachingVideoActivity;
import com.garvira.talkeer.presentation.view.widget.CompletedView;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.videoupload.PublishTypes;
import com.garvira.talkeer.util.videoupload.VideoUploader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Presenter of the teaching video form: it loads the length limit and the draft's tags, then
 * submits the video and uploads it, showing the upload progress.
 */
public final class TeachingVideoPresenter extends ActivityPresenter {

    public SendTeachingVideoActivity teachingVideoActivity;
    /**
     * The upload progress dialog, shown by the form when the user confirms.
     */
    public AlertDialog dialog;
    /**
     * Longest and shortest video the picker accepts, in seconds; 0 leaves the side open.
     */
    public int maxVideoLengthSec = 0;
    public int minVideoLengthSec = 0;
    /**
     * Percent of the video sent, or -1 until the upload reports.
     */
    int uploadProgress = -1;

    public TeachingVideoPresenter(SendTeachingVideoActivity activity) {
        super(activity);
        this.teachingVideoActivity = activity;
        dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
    }

    /**
     * Reads the longest video length the server accepts.
     */
    public final class InitTitleTask extends RxTask<String> {
        @Override
        public void work(Subscriber<? super String> subscriber) throws Throwable {
            Result result = SingletonCache.getInstance(MemberInteractor.class).getDynamicVideoLengthLimit();
            subscriber.onNext(result.success ? result.data.toString() : null);
        }

        @Override
        public void onResult(String seconds) {
            if (CommonUtils.isUsableString(seconds)) {
                maxVideoLengthSec = (int) Float.parseFloat(seconds);
            }
        }
    }

    /**
     * Adds the tag with the given id to the form, as a chip after the ones already there.
     */
    public final class AddTagTask extends RxTask<JSONObject> {
        final String tagId;

        public AddTagTask(String tagId) {
            this.tagId = tagId;
        }

        @Override
        public void work(Subscriber<? super JSONObject> subscriber) throws Throwable {
            Result result = MemberInteractor.showVideoTags();
            JSONObject found = null;
            if (result.success) {
                JSONArray tags = new JSONArray(result.data.toString());
                for (int i = 0; i < tags.length(); i++) {
                    if (tagId.equals(tags.getJSONObject(i).getString("id"))) {
                        found = tags.getJSONObject(i);
                    }
                }
            }
            subscriber.onNext(found);
        }

        @Override
        public void onResult(JSONObject tag) {
            if (tag == null) {
                return;
            }
            View view = LayoutInflater.from(teachingVideoActivity).inflate(R.layout.text_view_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.text_view_layout_s);
            textView.setBackgroundResource(R.drawable.gray_text_vie);
            textView.setTextColor(teachingVideoActivity.getResources().getColor(R.color.black));
            textView.setText(tag.optString("tagName"));
            teachingVideoActivity.getBinding().tagLayout.addView(view);
            teachingVideoActivity.tags.add(tag);
        }
    }

    /**
     * Submits the video's text, cover, language and tags. The reply carries the signature with
     * which the video file is then uploaded; the form closes when the upload is done.
     */
    public final class SubmitVideoTask extends RxTask<Result> {
        final String subject;
        final String content;
        final String videoCover;
        final String langId;
        final List<String> tagIds;

        public SubmitVideoTask(String subject, String content, String videoCover, String langId, List<String> tagIds) {
            this.subject = subject;
            this.content = content;
            this.videoCover = videoCover;
            this.langId = langId;
            this.tagIds = tagIds;
        }

        @Override
        public void work(Subscriber<? super Result> subscriber) throws Throwable {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subject", subject);
            params.put("content", content);
            params.put("videoCover", videoCover);
            params.put("langId", langId);
            params.put("tags", tagIds);
            subscriber.onNext(ApiManager.getInstance().getApi(DefaultApiClient.class).post2("/teaching_video/sign.json", params));
        }

        @Override
        public void onResult(Result result) {
            String sign = null;
            if (result.success) {
                try {
                    sign = new JSONObject(result.data.toString()).optString("sign", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!result.success || sign == null) {
                dialog.dismiss();
                showAlert(result.success ? teachingVideoActivity.getString(R.string.server_error_try_again) : String.valueOf(result.data), false);
                return;
            }
            PublishTypes.PublishParams params = new PublishTypes.PublishParams();
            params.sign = sign;
            params.videoPath = teachingVideoActivity.videoPath;
            VideoUploader uploader = new VideoUploader(teachingVideoActivity, "independence_android");
            uploader.listener = new PublishTypes.UploadListener() {
                @Override
                public void onProgress(long uploadSize, long totalSize) {
                    uploadProgress = totalSize == 0 ? 0 : (int) (uploadSize * 100 / totalSize);
                }

                @Override
                public void onPublishComplete(PublishTypes.UploadResult uploadResult) {
                    dialog.dismiss();
                    if (uploadResult.code == PublishTypes.PUBLISH_RESULT_OK) {
                        showAlert(teachingVideoActivity.getString(R.string.submitsuccess) + "\n\n"
                                + teachingVideoActivity.getString(R.string.Takeatranscodedtour), true);
                    } else {
                        showAlert(uploadResult.message, false);
                    }
                }
            };
            uploader.publish(params);
        }
    }

    /**
     * Shows the upload progress on the dialog: 6 while nothing is sent yet, 56 for the percent.
     */
    public final class ProgressUpdater extends Handler {
        final Window window;
        final CompletedView completedView;

        public ProgressUpdater(Window window, CompletedView completedView) {
            this.window = window;
            this.completedView = completedView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 6) {
                window.findViewById(R.id.altred_dalog).setVisibility(View.VISIBLE);
                completedView.setVisibility(View.GONE);
            } else if (msg.what == 56) {
                window.findViewById(R.id.altred_dalog).setVisibility(View.GONE);
                completedView.setVisibility(View.VISIBLE);
                completedView.setProgress(Math.min(uploadProgress, 99));
            }
        }
    }

    /**
     * Reports the upload progress to the updater every 500 ms while the dialog is shown.
     */
    public final class ProgressThread extends Thread {
        final ProgressUpdater updater;

        public ProgressThread(ProgressUpdater updater) {
            this.updater = updater;
        }

        @Override
        public void run() {
            try {
                while (dialog.isShowing()) {
                    Thread.sleep(500);
                    updater.sendEmptyMessage(uploadProgress > 0 ? 56 : 6);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks before the form is left with unsaved content; giving up closes it.
     */
    public final void showGiveUpDialog(String text) {
        final AlertDialog giveUp = new AlertDialog.Builder(teachingVideoActivity, R.style.newdialgsss).create();
        giveUp.setCanceledOnTouchOutside(false);
        giveUp.show();
        Window window = giveUp.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giveUp.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giveUp.dismiss();
                teachingVideoActivity.finish();
            }
        });
    }

    /**
     * One-button notice; with close true the form closes when it is confirmed.
     */
    final void showAlert(String text, final boolean close) {
        final AlertDialog alert = new AlertDialog.Builder(teachingVideoActivity).create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
        Window window = alert.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (close) {
                    teachingVideoActivity.finish();
                }
            }
        });
    }
}
