/*
 * Checks once a minute, while the view model's running flag stays true, how near the appointment
 * in UserPriceListActivity.minutesLeft is, counting elapsed minutes in the view model's
 * minuteCounter. Once fewer than four minutes remain it posts code 9080 to messageHandler, which
 * shows the appointment dialog.
 */
package com.garvira.talkeer.im.newcall;

import com.garvira.talkeer.presentation.view.activity.pay.UserPriceListActivity;
import com.garvira.talkeer.util.LogUtil;

/**
 * 预约倒计时线程 - 每分钟检查预约时间，距预约不足 4 分钟时显示提示
 */
final class AppointmentCountdownThread extends Thread {
    private final AppointmentFetchTask task;

    AppointmentCountdownThread(AppointmentFetchTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        super.run();
        try {
            // The loop ends once running is false, which code 999898 in the view model sets, or
            // when the sleep is interrupted.
            while (task.viewModel.running) {
                // 每分钟检查一次
                Thread.sleep(60000L);

                // 如果还有预约且距离预约小于4分钟，触发提示
                if (UserPriceListActivity.minutesLeft > 0L &&
                    UserPriceListActivity.minutesLeft - task.viewModel.minuteCounter < 4L) {
                    task.viewModel.messageHandler.sendEmptyMessage(9080);
                    // 重置为0，避免重复触发
                    UserPriceListActivity.minutesLeft = 0L;
                }

                // Example: with minutesLeft 10 and minuteCounter starting at 0, the check fires
                // after the eighth sleep, when the counter is 7 and 10 - 7 = 3 is under 4.
                task.viewModel.minuteCounter++;
                LogUtil.logError("___NewCallViewModel_ 我的最近一次预约时间__",
                    UserPriceListActivity.minutesLeft + "______" + task.viewModel.minuteCounter);
            }
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
    }
}
