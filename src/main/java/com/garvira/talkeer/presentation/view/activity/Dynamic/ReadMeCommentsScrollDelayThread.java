/*
 * Background thread that waits 1.5 seconds, then sends message 5 so that the activity's handler,
 * not this thread, does the scroll to commentPosition.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

final class ReadMeCommentsScrollDelayThread extends Thread {
    final ReadMeCommentsPageTask parent;

    ReadMeCommentsScrollDelayThread(ReadMeCommentsPageTask task) {
        this.parent = task;
    }

    @Override 
    public final void run() {
        try {
            Thread.sleep(1500L);
            parent.outer.handler.sendEmptyMessage(5);
        }catch (InterruptedException e) {
            e.printStackTrace();
        }
        super.run();
    }

}
