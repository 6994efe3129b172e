/*
 * Waits one second on its own thread, then posts message 5 to the presenter's scrollHandler, which
 * runs the scroll on the handler's thread. If the thread is interrupted during the wait, the
 * scroll is skipped.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

final class ScrollDelayThread extends Thread {
    final LoadCommentsTask task;

    ScrollDelayThread(LoadCommentsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        super.run();

        try {
            Thread.sleep(1000);
            task.presenter.scrollHandler.sendEmptyMessage(5);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
