/*
 * Fetches the current member's personal group data, keyed by the member id from
 * Application.instance, and records on the SharePresenter whether it holds any entries. work emits
 * the data as a string, or null when the request fails. onResult parses the payload as a JSON
 * array and sets hasFollowing to true for one or more elements and false for an empty array.
 */
package com.garvira.talkeer.presentation.sharing;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

public final class LoadDefaultChannelsTask extends RxTask<String> {

    final SharePresenter presenter;

    public LoadDefaultChannelsTask(SharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void work(Subscriber<? super String> subscriber) throws Throwable {

        MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        Result result = memberInteractor.getPersonalGroup(Application.instance.getMemberId());
        String json = null;

        if(result.success)
            json =result.data.toString();
            subscriber.onNext(json);
    }

    @Override
    public final void onResult(String payload) {
        // Null means the fetch failed, so hasFollowing keeps its current value.
        if (payload == null) {
            return;
        }
        try {
            if (new JSONArray(payload).length()>0) presenter.hasFollowing=true;
            else presenter.hasFollowing=false;

        } catch (JSONException e) {
            // not a JSON array: the flag stays as it was
        }

    }
}
