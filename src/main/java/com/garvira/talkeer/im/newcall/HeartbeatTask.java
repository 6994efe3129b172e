/*
 * Timer job that posts code 44334 to the view model's messageHandler each time PollingTask's timer
 * fires it, every 8 seconds.
 */
package com.garvira.talkeer.im.newcall;

import java.util.TimerTask;

final class HeartbeatTask extends TimerTask {
    private final PollingTask polling;

    HeartbeatTask(PollingTask polling) {
        this.polling = polling;
    }

    public final void run() {
        polling.viewModel.messageHandler.sendEmptyMessage(44334);
    }
}
