package com.garvira.talkeer.presentation.view.activity.teacher;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Fetches the profile and hands the parsed object to applyProfile.
 */
final class HomeProfileLoader extends RxTask {
    final TeacherHomeFragment fragment;

    HomeProfileLoader(TeacherHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object o) {
        final String jsonStr = (String) o;
        // A failed request arrives as null and leaves the profile views untouched.
        if (StringUtil.isUsableString(jsonStr)) {
            try {
                JSONObject js = new JSONObject(jsonStr);
                // A JSONException thrown inside applyProfile is also swallowed, which can leave
                // the profile only partly applied.
                fragment.applyProfile(js);
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public final void work(Subscriber observer) throws Throwable {
        Result<JSONObject> result = SingletonCache.getInstance(MemberInteractor.class).getProfile();
        String resultStr = result.success ? result.data.toString() : null;
        observer.onNext(resultStr);
    }
}
