package com.garvira.talkeer.util.videoupload;

/**
 * What goes into a VideoUploader publish and what comes back.
 */
public final class PublishTypes {

    /** The video was uploaded. */
    public static final int PUBLISH_RESULT_OK = 0;
    /** The video file is missing or cannot be read. */
    public static final int PUBLISH_RESULT_FILE_NOT_FOUND = 1013;
    /** The server did not take the video. */
    public static final int PUBLISH_RESULT_UPLOAD_FAILED = 1014;
    /** The file name has characters other than letters, digits, '.', '_' and '-'. */
    public static final int PUBLISH_RESULT_INVALID_FILE_NAME = 1015;
    /** The upload signature is missing. */
    public static final int PUBLISH_RESULT_SIGN_EMPTY = 1016;

    private PublishTypes() {
    }

    public static final class PublishParams {
        /** Upload signature the server handed out for this video. */
        public String sign;
        /** Path of the video file to upload. */
        public String videoPath;
    }

    public static final class UploadResult {
        /** PUBLISH_RESULT_OK or one of the error codes. */
        public int code;
        public String message;
        public String videoUrl;
        public String coverUrl;
        public String thumbUrl;
    }

    public interface UploadListener {
        /** Bytes of the file sent so far, out of totalSize. */
        void onProgress(long uploadSize, long totalSize);

        void onPublishComplete(UploadResult result);
    }
}
