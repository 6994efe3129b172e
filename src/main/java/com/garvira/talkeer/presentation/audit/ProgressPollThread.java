package com.garvira.talkeer.presentation.audit;

import android.os.Handler;

public final class ProgressPollThread extends Thread {

    final Handler handler;
    final AuditTeacherPresenter presenter;

    public ProgressPollThread(AuditTeacherPresenter presenter, Handler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    // Reports the upload state to the handler every 500 ms.
    public void run() {
        super.run();
        // The loop runs while the progress dialog shows, or until the thread is interrupted.
        while (presenter.dialog.isShowing()) {
            try {
                Thread.sleep(500);
                // Only values above 0 count as progress, so both the initial -1 and 0 send 6.
                if (presenter.uploadProgress > 0) {
                    handler.sendEmptyMessage(56);
                } else {
                    handler.sendEmptyMessage(6);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
