/*
 * Before a call is placed, fetches the current member's upcoming appointments and decides whether
 * to open the booking screen or the call screen. work asks MemberInteractor for the list and emits
 * it as a string, or null when the request fails. onResult expects that string and looks only at
 * the first appointment's "begin" and "id".
 */
package com.garvira.talkeer.im.voice;

import android.content.Intent;
import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.activity.timetab.NewbookingActivity;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

final class StartCallTask extends RxTask {
    final NewTypeMessage owner;
    final String callType;

    StartCallTask(NewTypeMessage newTypeMessage, String str) {
        this.owner = newTypeMessage;
        this.callType = str;
    }

    @Override
    public final void onResult(Object result) {
        String str = (String) result;
        try {
            // A null or unusable result returns without opening anything, so a failed fetch starts
            // no call.
            if (!CommonUtils.isUsableString(str)) {
                return;
            }
            JSONArray jsonArray = new JSONArray(str);
            // An empty array means there is no appointment to consider, and the call starts
            // directly.
            if (jsonArray.length() > 0) {
                String begin = jsonArray.getJSONObject(0).getString("begin");
                Date nowDate = new Date();
                // nowLond is begin minus now in milliseconds, so "begin" must be an
                // epoch-millisecond number in decimal. A positive value means the appointment is
                // still ahead, and every future start leads to startCall.
                long nowLond = Long.parseLong(begin) - nowDate.getTime();
                Log.e("____jsonObject_____", String.valueOf(nowLond));
                // 约 7.83 小时内有预约
                if (nowLond <= 28200000L) {
                    if (nowLond < 0) {
                        // Only an appointment that began less than 30 minutes ago, above
                        // -1,800,000 ms, opens NewbookingActivity. For example, a start 10 minutes
                        // ago gives -600,000 and opens the booking, while 40 minutes ago gives
                        // -2,400,000 and starts the call.
                        if (nowLond > (-30) * 60 * 1000) {
                            String id = jsonArray.getJSONObject(0).getString("id");
                            Application.instance2.startActivity(new Intent(Application.instance2, NewbookingActivity.class).putExtra("id", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            NewTypeMessage.startCall(this.callType);
                        }
                    } else {
                        NewTypeMessage.startCall(this.callType);
                    }
                } else {
                    NewTypeMessage.startCall(this.callType);
                }
            } else {
                NewTypeMessage.startCall(this.callType);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getUpcomingAppointments();
        // result.data is turned into a string only when the request succeeded. Otherwise null is
        // emitted, which onResult ignores.
        String resultStr = result.success ? result.data.toString() : null;
        subscriber.onNext(resultStr);
    }
}
