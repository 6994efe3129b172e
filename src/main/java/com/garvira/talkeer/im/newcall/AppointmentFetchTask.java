/*
 * Fetches the member's appointment timetable off the main thread; work passes the raw JSON text,
 * or null on failure, to onResult. onResult scans the half-hour slots from the current one onward
 * for status "4" appointments in slots that begin in the future. It stores the chosen id and begin
 * time on the view model and the whole minutes until it in UserPriceListActivity.minutesLeft. When
 * that count is positive it starts an AppointmentCountdownThread, which reads the same view model
 * and static field to raise the reminder.
 */
package com.garvira.talkeer.im.newcall;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.pay.UserPriceListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 获取预约时间列表任务 - 查询用户最近的语言练习预约
 */
public final class AppointmentFetchTask extends RxTask {
    final NewCallViewModel viewModel;
    final String id;

    public AppointmentFetchTask(NewCallViewModel viewModel, String id) {
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public final void onResult(Object data) {
        String timetableData = (String) data;
        try {
            // 重置距离预约开始的分钟数
            UserPriceListActivity.minutesLeft = 0L;
            // A null body means the request failed, so minutesLeft stays 0 and no countdown
            // starts.
            if (timetableData == null) {
                return;
            }

            JSONObject jsonObject = new JSONObject(timetableData);
            // Each entry is a slot with a begin timestamp in epoch milliseconds and an
            // appointments field that holds a JSON array as text.
            JSONArray timetableAppointments = jsonObject.getJSONArray("timetableAppointments");

            Date currentDate = new Date();
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            String currentTime = "" + timeFormat.format(currentDate);

            String[] timeParts = currentTime.split(":");
            String hoursStr = timeParts[0];
            String minutesStr = timeParts[1];

            int hours = Integer.parseInt(hoursStr);
            int minutes = Integer.parseInt(minutesStr);

            // The start index is the local time in half hours: 14:45 gives 14 * 2 + 1 = 29 and
            // 09:10 gives 18, so slots before the current half hour are skipped.
            int startIndex = 0;
            if (hours > 0) {
                startIndex = hours * 2;
            }

            if (minutes >= 30) {
                startIndex += 1;
            }

            for (int i = startIndex; i < timetableAppointments.length(); i++) {
                JSONObject timeSlot = timetableAppointments.getJSONObject(i);
                String appointmentJson = timeSlot.getString("appointments");

                // An appointments string of 10 characters or fewer is treated as holding no
                // appointments, and its slot is skipped.
                if (appointmentJson.length() > 10) {
                    JSONArray appointments = new JSONArray(timeSlot.getString("appointments"));

                    for (int j = 0; j < appointments.length(); j++) {
                        JSONObject appointment = appointments.getJSONObject(j);

                        // 只处理状态为 4 的预约
                        if (appointment.getString("status").equals("4")) {
                            long appointmentTime = Long.parseLong(timeSlot.getString("begin"));
                            long currentTime2 = System.currentTimeMillis();

                            // 如果预约时间在未来
                            if (appointmentTime > currentTime2) {
                                // Every matching future slot overwrites these fields and
                                // minutesLeft, so the last match in array order is the one kept.
                                viewModel.appointmentId = appointment.getString("id");
                                viewModel.appointmentBegin = timeSlot.getString("begin");

                                // 计算距离预约开始的分钟数
                                long appointmentTimestamp = Long.parseLong(viewModel.appointmentBegin);
                                // Integer division rounds down. A slot 5 min 50 s away gives 5,
                                // and one less than a minute away gives 0, which starts no
                                // countdown.
                                long minutosAteAppointment = (appointmentTimestamp - currentTime2) / 60000L;
                                UserPriceListActivity.minutesLeft = minutosAteAppointment;
                            }
                        }
                    }
                }
            }

            // 如果有预约，启动倒计时线程
            if (UserPriceListActivity.minutesLeft > 0L) {
                // Each fetch that finds a future appointment starts its own thread. All of these
                // threads share the view model's running flag and minuteCounter.
                Thread timerThread = new AppointmentCountdownThread(this);
                timerThread.start();
            }

        } catch (JSONException e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        Result result = memberInteractor.getAppointmentTimetable(id);
        // A failed result becomes null rather than an exception, and onResult treats it as having
        // no appointments.
        subscriber.onNext(result.success ? result.data.toString() : null);
    }
}
