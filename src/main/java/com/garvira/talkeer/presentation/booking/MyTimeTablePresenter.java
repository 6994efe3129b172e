package com.garvira.talkeer.presentation.booking;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.timetab.MyTimeTableActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Loads the member's timetable for MyTimeTableActivity.
 */
public final class MyTimeTablePresenter extends ActivityPresenter {
    public MyTimeTableActivity activity;

    public MyTimeTablePresenter(MyTimeTableActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Fetches the timetable, puts each time unit into the day list of the date it begins on (the
     * next five dates, in MyTimeTableActivity.allLists) and then lays out the table. A failed
     * request or unreadable data leaves the table unbuilt.
     */
    public final void loadTimetable() {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getAppointmentTimetable("");
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String data) {
                if (!StringUtil.isUsableString(data)) {
                    return;
                }
                try {
                    JSONArray units = new JSONObject(data).getJSONArray("timetableAppointments");
                    List<String> dates = DateUtil.getNextFiveDates();
                    for (List<HashMap<String, Object>> day : MyTimeTableActivity.allLists) {
                        day.clear();
                    }
                    for (int i = 0; i < units.length(); i++) {
                        JSONObject unit = units.getJSONObject(i);
                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("status", unit.getString("status"));
                        item.put("begin", unit.getString("begin"));
                        item.put("end", unit.getString("end"));
                        item.put("appointments", unit.getString("appointments"));
                        int day = dates.indexOf(StringUtil.formatDate(unit.getString("begin")));
                        if (day >= 0 && day < MyTimeTableActivity.allLists.size()) {
                            MyTimeTableActivity.allLists.get(day).add(item);
                        }
                    }
                    activity.setUpTimetable();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }
}
