/*
 * Handles upload callbacks for the send-dynamic screen. Progress callbacks update the presenter's
 * uploadProgress percent. The final result either deletes the local file at filePath and shows a
 * success alert that returns to the main screen, or re-enables the save control and shows the
 * server's message.
 */
package com.garvira.talkeer.presentation.contact.presenter;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.videoupload.PublishTypes.UploadListener;
import com.garvira.talkeer.util.videoupload.PublishTypes.UploadResult;

import java.io.File;

final public class SendDynamicUploadListener implements UploadListener {
    final SendDynamicPresenter presenter;
    final String filePath;

    public SendDynamicUploadListener(SendDynamicPresenter presenter, String filePath) {
        this.presenter = presenter;
        this.filePath = filePath;
    }

    @Override
    public void onPublishComplete(UploadResult result) {
        LogUtil.logError("__________________", result.code + "_______________" + result.message);
        // Code 0 means success, and the local file is deleted only in that case, so a failed
        // upload leaves it at filePath.
        if (result.code == 0) {
            File file = new File(filePath);
            if (file.exists())
                file.delete();

            String text = presenter.activity.getString(R.string.submitsuccess) + "\n\n"
                    + presenter.activity.getString(R.string.Takeatranscodedtour);
            presenter.showAlert(text, true);
        } else {
            // Re-enables the save control so that the user can submit again after a failure.
            presenter.activity.findViewById(R.id.title_layout_save).setEnabled(true);
            presenter.showAlert(result.message, false);
        }
    }

    @Override
    public void onProgress(long uploaded, long total) {
        // Multiplies before dividing, in long arithmetic, so the percent keeps its precision; for
        // example 512 of 2048 gives 51200 / 2048 = 25.
        presenter.uploadProgress = (int) (uploaded * 100 / total);
        LogUtil.logError("___视频上传进度______________", presenter.uploadProgress + "____________________________");
    }
}
