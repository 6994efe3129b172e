package com.garvira.talkeer.util.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvira.framework.http.ApiManager;
import com.garvira.framework.http.api.DefaultApiClient;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.util.videoupload.PublishTypes.PublishParams;
import com.garvira.talkeer.util.videoupload.PublishTypes.UploadListener;
import com.garvira.talkeer.util.videoupload.PublishTypes.UploadResult;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a video file with its upload signature to the server's file upload, on a thread of its
 * own. The listener hears about it on the main thread: the bytes sent, then the result.
 */
public class VideoUploader {

    public UploadListener listener;
    /** Names the uploading client; the upload thread carries it in its name. */
    private final String customKey;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context is not needed to upload; callers pass their activity.
     */
    public VideoUploader(Context context, String customKey) {
        this.customKey = customKey;
    }

    /**
     * Starts uploading and returns PUBLISH_RESULT_OK, or returns an error code at once (then the
     * listener is also told) when the file or the signature is unusable.
     */
    public int publish(final PublishParams params) {
        final File file = params.videoPath == null ? null : new File(params.videoPath);
        if (file == null || !file.isFile() || !file.canRead()) {
            return fail(PublishTypes.PUBLISH_RESULT_FILE_NOT_FOUND, "video file not found: " + params.videoPath);
        }
        if (!file.getName().matches("[A-Za-z0-9._-]+")) {
            return fail(PublishTypes.PUBLISH_RESULT_INVALID_FILE_NAME, "invalid video file name: " + file.getName());
        }
        if (params.sign == null || params.sign.length() == 0) {
            return fail(PublishTypes.PUBLISH_RESULT_SIGN_EMPTY, "upload signature is empty");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long total = file.length();
                postProgress(0, total);
                UploadResult uploadResult = new UploadResult();
                try {
                    String name = file.getName();
                    Map<String, Object> form = new HashMap<String, Object>();
                    form.put("base64", StringUtil.fileToBase64(file.getPath()));
                    form.put("type", "video");
                    form.put("ext", name.lastIndexOf('.') < 0 ? "mp4" : name.substring(name.lastIndexOf('.') + 1));
                    form.put("sign", params.sign);
                    Result result = ApiManager.getInstance().getApi(DefaultApiClient.class).post2("/file/upload.json", form);
                    if (result.success) {
                        postProgress(total, total);
                        JSONObject data = new JSONObject(String.valueOf(result.data));
                        uploadResult.code = PublishTypes.PUBLISH_RESULT_OK;
                        uploadResult.message = "";
                        uploadResult.videoUrl = data.optString("url");
                        uploadResult.coverUrl = data.optString("coverUrl");
                        uploadResult.thumbUrl = data.optString("thumbUrl");
                    } else {
                        uploadResult.code = PublishTypes.PUBLISH_RESULT_UPLOAD_FAILED;
                        uploadResult.message = result.data != null ? String.valueOf(result.data) : result.message;
                    }
                } catch (Exception e) {
                    uploadResult.code = PublishTypes.PUBLISH_RESULT_UPLOAD_FAILED;
                    uploadResult.message = String.valueOf(e.getMessage());
                }
                postResult(uploadResult);
            }
        }, "VideoUploader-" + customKey).start();
        return PublishTypes.PUBLISH_RESULT_OK;
    }

    private int fail(int code, String message) {
        UploadResult result = new UploadResult();
        result.code = code;
        result.message = message;
        postResult(result);
        return code;
    }

    private void postProgress(final long uploaded, final long total) {
        if (total <= 0) {
            // Listeners divide by the total.
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(uploaded, total);
                }
            }
        });
    }

    private void postResult(final UploadResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPublishComplete(result);
                }
            }
        });
    }
}
