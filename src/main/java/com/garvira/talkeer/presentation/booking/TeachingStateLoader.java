/*
 * Fetches a member's profile and copies two of its fields, isAndroid and teachingState, onto the
 * UserTablePresenter. work emits the profile JSON text, or null when the call fails. onResult
 * parses that text and leaves the presenter untouched on null input.
 */
package com.garvira.talkeer.presentation.booking;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class TeachingStateLoader extends RxTask {
    final String memberId;
    final UserTablePresenter presenter;

    public TeachingStateLoader(UserTablePresenter presenter, String memberId) {
        this.presenter = presenter;
        this.memberId = memberId;
    }

    @Override
    public final void work(Subscriber sub) throws Throwable {
        SingletonCache.get(MemberInteractor.class);
        String q;
        {   Result r = MemberInteractor.getMemberProfile(memberId);
            // Null marks failure, and onResult stops early on it.
            if(r.success) q = r.data.toString();
            else q = null;
        }
        sub.onNext(q);
    }

    @Override
    public final void onResult(Object result) {
        String q = (String) result;
        if(q == null) return;
        JSONObject o;
        try {
            // Fields are copied one at a time. If isAndroid parses but teachingState is missing,
            // isAndroid is already updated before the exception returns.
            o = new JSONObject(q);
            presenter.isAndroid = o.getBoolean("isAndroid");
            presenter.teachingState = o.getString("teachingState");
        } catch(JSONException e) {
            return;
        }
    }
}
