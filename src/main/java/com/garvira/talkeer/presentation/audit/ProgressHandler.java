/*
 * Applies upload progress to the progress dialog on the thread whose looper the handler was
 * created on. ProgressPollThread sends message 6 or 56 every 500 ms. Message 6 shows the
 * altred_dalog view and hides the CompletedView, 56 swaps them and draws presenter.uploadProgress,
 * and any other code is ignored.
 */
package com.garvira.talkeer.presentation.audit;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.widget.CompletedView;

public final class ProgressHandler extends Handler {

    final AuditTeacherPresenter presenter;
    final Window window;
    final CompletedView progressView;

    public ProgressHandler(final AuditTeacherPresenter presenter, final Window window, final CompletedView progressView) {
        this.presenter = presenter;
        this.window = window;
        this.progressView = progressView;
    }

    // 6: no progress yet, 56: upload in progress
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        if (message.what == 6) {
            window.findViewById(R.id.altred_dalog).setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else if (message.what == 56) {
            window.findViewById(R.id.altred_dalog).setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            // The display stops at 99, so 100 is never shown. Completion is handled by onPublishComplete
            // instead.
            if (presenter.uploadProgress < 100) {
                // Example: 42 is drawn as 42, while 100 or any larger value is drawn as 99.
                progressView.setProgress(presenter.uploadProgress);
            } else {
                progressView.setProgress(99);
            }
        }
    }
}
