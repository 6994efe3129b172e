/*
 * Waits the view model's delayMillis, 30 s unless changed, then starts a second thread that loops
 * once a minute while running stays true. Each pass compares elapsed call minutes with
 * VoIPCallActivity.callStatus and posts the low-balance code 902380 when the call is within three
 * minutes of that figure or past it. It then sends a CallStatusTask for the session. The view
 * model's handler shows the warning once and ends the call three minutes after that first warning.
 */
package com.garvira.talkeer.im.newcall;

import android.util.Log;

import com.garvira.talkeer.presentation.view.activity.Chat.VoIPCallActivity;

public final class CallTimerThread extends Thread {
    private final NewCallViewModel viewModel;
    private final String sessionId;

    public CallTimerThread(NewCallViewModel viewModel, String sessionId) {
        this.viewModel = viewModel;
        this.sessionId = sessionId;
    }

    public final void run() {
        super.run();

        try {
            Thread.sleep(viewModel.delayMillis);

            // 启动通话状态更新定时线程
            new Thread() {
                public final void run() {
                    super.run();

                    try {
                        while (viewModel.running) {
                            Log.e("_______Udatetime______",
                                  VoIPCallActivity.callStatus + "_____B_______" +
                                  viewModel.elapsedMinutes + "____" +
                                  viewModel.elapsedMinutes);

                            // 检查余额预警
                            if (VoIPCallActivity.callStatus > 0 && viewModel.elapsedMinutes > 0) {
                                // Example: with callStatus 10, a warning is posted at elapsed
                                // minutes 7 through 10 and on every minute after 10. The handler's
                                // lowBalanceNotified flag turns these repeats into a single
                                // dialog.
                                if (viewModel.elapsedMinutes <= VoIPCallActivity.callStatus) {
                                    // 剩余不超过3分钟时发出警告
                                    if (VoIPCallActivity.callStatus - viewModel.elapsedMinutes <= 3) {
                                        viewModel.messageHandler.sendEmptyMessage(902380);
                                    }
                                } else {
                                    viewModel.messageHandler.sendEmptyMessage(902380);
                                }
                            }

                            new CallStatusTask(viewModel, sessionId).execute();
                            Thread.sleep(60000L);
                            // elapsedMinutes grows only after the report and the sleep, so the
                            // first pass reports with 0 and the balance check skips it.
                            viewModel.elapsedMinutes++;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
