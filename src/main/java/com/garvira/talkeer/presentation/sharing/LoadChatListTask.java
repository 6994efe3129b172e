/*
 * Fetches the member's friends list through the shared MemberInteractor and records on the
 * SharePresenter whether that list has any entries. work emits the raw result data as a string, or
 * null when the call reports failure. onResult parses a non-null payload as a JSON array and sets
 * hasTeaching from its length.
 */
package com.garvira.talkeer.presentation.sharing;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

public final class   LoadChatListTask extends RxTask<String> {

    /**
     * Presenter whose hasTeaching flag this task writes.
     */
    final SharePresenter presenter;

    public LoadChatListTask(SharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void work(Subscriber<? super String> subscriber) throws Throwable {

        MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        Result result = memberInteractor.getFriends();
        String json = null;

        if(result.success)
            json =result.data.toString();
        subscriber.onNext(json);
    }

    @Override
    public final void onResult(String payload) {
        // A null payload means the fetch failed, so hasTeaching keeps whatever value it already
        // had.
        if (payload == null) {
            return;
        }
        try {
            if (new JSONArray(payload).length()>0) presenter.hasTeaching=true;
            else presenter.hasTeaching=false;

        } catch (JSONException e) {
            // not a JSON array: the flag stays as it was
        }
    }
}
