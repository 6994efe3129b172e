/*
 * Checks whether the member still belongs to the presenter's group and closes the group screen if
 * not. work fetches the group and emits its data as a String, or null on failure; onResult parses
 * that String.
 */
package com.garvira.talkeer.presentation.chat.member;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class JoinCheckTask extends RxTask {

    final GroupMessagePresenter presenter;

    public JoinCheckTask(GroupMessagePresenter groupMessagePresenter) {
        this.presenter = groupMessagePresenter;
    }

    @Override
    public final void onResult(Object result) {
        if (result == null) {
            return;
        }
        try {
            // Only an explicit false closes the activity. A null result, bad JSON, or an isJoin
            // that is missing or not a boolean leaves the screen open.
            if (!new JSONObject((String) result).getBoolean("isJoin")) {
                this.presenter.activity.finish();
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        Result group = MemberInteractor.getGroup(this.presenter.groupId);
        subscriber.onNext(group.success ? group.data.toString() : null);
    }
}
