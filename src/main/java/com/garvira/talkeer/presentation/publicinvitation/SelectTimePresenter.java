/*
 * Loads appointment slots and buckets them into per-day columns for the time selection screen.
 * TimetableLoadTask's work fetches the timetable JSON through MemberInteractor. Its onResult
 * clears every column of the activity's dayColumns, files each appointment under the date it
 * begins on, and then calls setUpTimetable, so the columns must be full before the view is built.
 */
package com.garvira.talkeer.presentation.publicinvitation;

import android.annotation.TargetApi;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.SelectTimeTabActivity;
import com.garvira.talkeer.util.LogUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Presenter for the time-selection screen. It fills the day columns through TimetableLoadTask.
 */
public final class SelectTimePresenter extends ActivityPresenter {
    public SelectTimeTabActivity activity;

    public SelectTimePresenter(SelectTimeTabActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Loads the appointment timetable and sorts each appointment into the column for its begin date.
     * It then sets up the timetable.
     */
    public static final class TimetableLoadTask extends RxTask {
        /**
         * Needed only to reach the activity's dayColumns and setUpTimetable from the result
         * callback.
         */
        final SelectTimePresenter presenter;

        public TimetableLoadTask(SelectTimePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        @TargetApi(19)
        public final void onResult(Object data) {
            String result = (String) data;
            // A failed request yields null, and the existing columns are then left as they were.
            if (result == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("timetableAppointments");
                List<String> dates = DateUtil.getNextFiveDates();
                int index = 0;

                // Every column is emptied before refilling so a reload does not duplicate
                // appointments.
                for (int columnCount = presenter.activity.dayColumns.size(); index < columnCount; ++index) {
                    (presenter.activity.dayColumns.get(index)).clear();
                }

                int dayIndex = 0;

                // For each date, all appointments are scanned again, so the work is dates times
                // appointments. dayColumns needs at least as many entries as dates.
                for (int dayCount = dates.size(); dayIndex < dayCount; ++dayIndex) {
                    index = 0;

                    // Each appointment goes into the column of the date it begins on
                    for (int appointmentCount = jsonArray.length(); index < appointmentCount; ++index) {
                        JSONObject appointment = jsonArray.getJSONObject(index);
                     // A fresh map is built on every pass, so each column gets its own copy of a
                     // matching appointment's status, end, begin and appointments fields.
                     final HashMap map = new HashMap<String, Object>();
                        map.put("status", appointment.getString("status"));
                        map.put("end", appointment.getString("end"));
                        String begin = appointment.getString("begin");
                        map.put("appointments", appointment.getString("appointments"));

                        map.put("begin", begin);
                        // Matches only if StringUtil.formatDate renders begin in the same text
                        // form that getNextFiveDates uses; appointments on other dates are
                        // dropped.
                        if (StringUtil.formatDate(begin).equals(dates.get(dayIndex))) {

                            presenter.activity.dayColumns.get(dayIndex).add(map);
                        }
                    }
                }

                // Runs only after every column is filled; a JSONException midway skips it and
                // leaves columns partly filled.
                presenter.activity.setUpTimetable();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public final void work(Subscriber subscriber) throws Throwable {
            Result result = SingletonCache.getInstance(MemberInteractor.class).getAppointmentTimetable("");
            // Logs the raw response under a fixed tag before the success check.
            LogUtil.logError("_____getMsg_________", result.data.toString());
            subscriber.onNext(result.success ? result.data.toString() : null);
        }
    }
}
