/*
 * Loads the appointment timetable for one date and spreads its slots across the shared day columns
 * that UserTableActivity draws. work calls the interactor and emits the raw JSON text, or null
 * when the call did not succeed. onResult parses the "timetableAppointments" array and files each
 * slot under the column whose date matches the date part of its begin time. It then asks the
 * presenter's activity to redraw the table.
 */
package com.garvira.talkeer.presentation.booking;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class AppointmentsLoader extends RxTask {
    final String date;
    final UserTablePresenter presenter;

    public AppointmentsLoader(UserTablePresenter presenter, String date) {
        this.presenter = presenter;
        this.date = date;
    }

    @Override
    public final void work(Subscriber sub) throws Throwable {
        Result r = SingletonCache.get(MemberInteractor.class)
                .getAppointmentTimetable(date);
        // Emitting null on failure makes onResult return at once, so the columns and the table
        // keep what they already showed.
        sub.onNext(r.success ? r.data.toString() : null);
    }

    @Override
    public final void onResult(Object result) {
        final String s = (String) result;
        if (s == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = jsonObject.getJSONArray("timetableAppointments");

            List<String> dates = DateUtil.getNextFiveDates();

            // Every column is emptied before refilling, so reloading does not duplicate slots;
            // columns past the number of dates stay empty.
            for (int col = 0; col < UserTableActivity.dayColumns.size(); col++) {
                UserTableActivity.dayColumns.get(col).clear();
            }

            // Column col is paired with dates.get(col), so dayColumns needs at least as many
            // entries as dates, or get(col) throws.
            for (int col = 0; col < dates.size(); col++) {
                for(int i=0; i<jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);

                    HashMap<String, Object> timeSlot = new HashMap<>();
                    timeSlot.put("status", o.getString("status"));
                    timeSlot.put("end", o.getString("end"));
                    String beginTime = o.getString("begin");
                    timeSlot.put("appointments", o.getString("appointments"));
                    timeSlot.put("begin", beginTime);

                    String begin = StringUtil.getDatePart(beginTime);
                    // A slot whose begin date matches none of the five dates is dropped; one that
                    // matches is added only to that column.
                    if(begin.equals(dates.get(col))) {
                        UserTableActivity.dayColumns.get(col).add(timeSlot);
                    }
                }

            }
            presenter.activity.setUpTimetable();
        } catch (JSONException e) {
            // A parse error after the clearing loop leaves the columns empty or partly filled, and
            // setUpTimetable is not called.
            e.printStackTrace();
        }

    }

}
