/*
 * Receives upload callbacks for the local file at filePath. onProgress stores the percentage that
 * the poll thread and ProgressHandler display. onPublishComplete clears the uploading flag,
 * deletes the file, closes the progress dialog and shows the outcome with showAlert.
 */
package com.garvira.talkeer.presentation.audit;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.videoupload.PublishTypes.UploadListener;
import com.garvira.talkeer.util.videoupload.PublishTypes.UploadResult;

import java.io.File;

public final class UploadProgressListener implements UploadListener {

    final AuditTeacherPresenter presenter;
    final String filePath;

    public UploadProgressListener(final AuditTeacherPresenter presenter, final String filePath) {
        this.presenter = presenter;
        this.filePath = filePath;
    }

    @Override
    public void onProgress(long current, long total) {

        // Multiplied before dividing, in long arithmetic, so 512 of 2048 bytes gives 25 rather
        // than 0.
        presenter.uploadProgress = (int) (current * 100 / total);

        LogUtil.logError("___视频上传进度______________", presenter.uploadProgress + "____________________________");

    }

    @Override
    public void onPublishComplete(UploadResult uploadResult) {
        LogUtil.logError("__________________", uploadResult.code + "_______________" + uploadResult.message);
        presenter.uploading = false;
        // Only code 0 counts as success. Any other code drops the copy and closes the dialog with
        // its message.
        if (uploadResult.code == 0) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }

            // Dismissing the dialog also ends ProgressPollThread's loop. activity.uploading then
            // lets the alert's button finish the activity.
            presenter.dialog.dismiss();
            presenter.activity.uploading = true;
            String message = presenter.activity.getString(R.string.Submitsdapplicationsss) + "\n\n" + presenter.activity.getString(R.string.Submitsdreviewsss);
            presenter.showAlert(message);

        } else {
            new File(filePath).delete();
            presenter.dialog.dismiss();
            presenter.showAlert(uploadResult.message);
        }


    }
}
