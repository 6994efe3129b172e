/*
 * Checks whether recruiting is on and then starts the referral count load. work emits the status
 * JSON text, or null on failure. onResult sets the fragment's useInviteTab when "recruitStatus"
 * equals "on". In every case it then runs a ReferCountLoader with the flag's current value.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class RecruitStatusLoader extends RxTask {
    final TeacherHomeFragment fragment;

    RecruitStatusLoader(TeacherHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object o) {
        String resultStr = (String) o;
        if (StringUtil.isUsableString(resultStr)) {
            try {
                JSONObject jo = new JSONObject(resultStr);
                String status = jo.getString("recruitStatus");
                // Only "on" changes the flag, and only to true; nothing here ever sets it back to
                // false.
                if (status.equals("on")) {
                    //招聘活动
                    fragment.useInviteTab = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs even after a failed request or bad JSON, so the referral views are still updated
        // using the flag's earlier value.
        ReferCountLoader loader = new ReferCountLoader(fragment, fragment.useInviteTab);
        loader.execute();
    }

    @Override
    public final void work(Subscriber observer) throws Throwable {
        Result<JSONObject> result = SingletonCache.getInstance(MemberInteractor.class).getRecruitStatus();
        String resultStr = result.success ? result.data.toString() : null;
        observer.onNext(resultStr);
    }
}
