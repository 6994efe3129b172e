/*
 * Fetches the member's upcoming appointments in the background and uses the first one to set the
 * home title banner and a stored appointment id. work passes the response text to onResult, or
 * null if the call failed. onResult reads the first array entry's "begin" as epoch milliseconds
 * and compares it with the current time. When the banner is shown, with an "about to begin" or an
 * "in progress" text, the "appointmentReadyStartNotification" key in "user_info" gets that entry's
 * id. Every branch that hides the banner writes an empty string to that key instead.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.util.Log;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;

import java.util.Date;

import rx.Subscriber;

public final class AppointmentNotifyLoader extends RxTask {

    final NewHomePresenter presenter;

    public AppointmentNotifyLoader(NewHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getUpcomingAppointments();
        // A failed call sends null. onResult treats null like an empty list: it hides the banner
        // and clears the stored id.
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public void onResult(Object data) {
        String json = (String) data;
        try {
            if (!CommonUtils.isUsableString(json)) {
                PrefStore
                        .open("user_info")
                        .put("appointmentReadyStartNotification", "");
                presenter.homeActivity.getBinding().titleText.setVisibility(View.GONE);
                return;
            }
            // The response is expected to be a JSON array. Only index 0 is read, so any later
            // appointments are ignored.
            org.json.JSONArray items = new org.json.JSONArray(json);

            if (items.length() > 0) {
                org.json.JSONObject jsonObject = items.getJSONObject(0);
                String begin = jsonObject.getString("begin");
                Date date = new Date();
                long nowTime = date.getTime();
                long beginTime = Long.parseLong(begin);
                // time is positive before the start and negative after it. For example, a begin
                // 5,000 ms ahead gives 5000, and a begin 60,000 ms ago gives -60000.
                long time = beginTime - nowTime;
                Log.e("____jsonObject_____", String.valueOf(time));
                //距开始上课超过 28200000 毫秒时不显示提醒，否则显示
                if (time > 28200000L) {
                    presenter.homeActivity.getBinding().titleText.setVisibility(View.GONE);
                    PrefStore
                            .open("user_info")
                            .put("appointmentReadyStartNotification", "");
                } else {
                    // A negative time means the start has passed. The in-progress text is shown
                    // only while time is above -1,800,000, that is, within 30 minutes of the
                    // start. For example, -60000 shows it, and -2,000,000 hides the banner and
                    // clears the id.
                    if (time < 0) {
                        //上课中
                        if (time > -30 * 60 * 1000) {
                            presenter.homeActivity.getBinding().titleText.setText(R.string.ALessoninProgress);
                            presenter.homeActivity.getBinding().titleText.setVisibility(View.VISIBLE);
                            PrefStore.open("user_info").put("appointmentReadyStartNotification", items.getJSONObject(0).getString("id"));
                        } else {
                            presenter.homeActivity.getBinding().titleText.setVisibility(View.GONE);
                            PrefStore
                                    .open("user_info")
                                    .put("appointmentReadyStartNotification", "");
                        }
                    } else {//准备上课
                        // This branch covers 0 <= time <= 28200000. For example, time 5000 shows
                        // the about-to-begin text and stores the id.
                        presenter.homeActivity.getBinding().titleText.setText(R.string.Aclassisabouttobegin);
                        presenter.homeActivity.getBinding().titleText.setVisibility(View.VISIBLE);
                        PrefStore.open("user_info").put("appointmentReadyStartNotification", items.getJSONObject(0).getString("id"));
                    }
                }

            } else {
                PrefStore
                        .open("user_info")
                        .put("appointmentReadyStartNotification", "");
                presenter.homeActivity.getBinding().titleText.setVisibility(View.GONE);
            }
        } catch (org.json.JSONException e) {
            // Malformed JSON or a missing "begin" or "id" key ends processing here. Any view or
            // pref changes made before the failing read stay applied.
            e.printStackTrace();
        }
    }
}
