/*
 * Checks the member's upcoming appointments and, when the first one listed has already begun,
 * opens its booking screen; otherwise it falls back to the owning dialog's user table. work
 * fetches the data and emits it as a string, and onResult parses it and picks the route through
 * ProcessDialogActivity.
 */
package com.garvira.talkeer.im.activity;

import android.content.Intent;
import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.presentation.view.activity.timetab.NewbookingActivity;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

final class AppointmentCheckTask extends RxTask<String> {
	final ProcessDialogActivity activity;
	final String nickname;

	AppointmentCheckTask(ProcessDialogActivity activity, String nickname) {
		this.activity = activity;
		this.nickname = nickname;
	}

	@Override
	public void work(Subscriber<? super String> s) throws Throwable {
		MemberInteractor instance = SingletonCache.getInstance(MemberInteractor.class);
		Result appointments = instance.getUpcomingAppointments();
		// A failed call emits null, which onResult treats like no data and returns without opening
		// anything.
		s.onNext(appointments.success ? appointments.data.toString() : null);
	}

	@Override
	public void onResult(String response) {
		try {
			if (!StringUtil.isUsableString(response)) {
				return;
			}
			JSONArray newData = new JSONArray(response);
			if (newData.length() > 0) {
				String begin = newData.getJSONObject(0).getString("begin");
				long currentTime = new Date().getTime();
				// begin is read as milliseconds, and t is the time left until it. Example: a start
				// 10 minutes ago gives t = -600000 and opens the booking; 40 minutes ago gives
				// -2400000 and opens the user table.
				long t = Long.parseLong(begin) - currentTime;
				Log.e("____jsonObject_____", String.valueOf(t));
				if (t <= 28200000L && t < 0L) {
					// an appointment that started less than 30 minutes ago opens the booking
					if (t > -1800000L) {
						activity.startActivity(new Intent(activity, NewbookingActivity.class)
								.putExtra("id", newData.getJSONObject(0).getString("id")));
					} else {
						activity.openUserTable(nickname);
					}
				} else {
					activity.openUserTable(nickname);
				}
			} else {
				activity.openUserTable(nickname);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
