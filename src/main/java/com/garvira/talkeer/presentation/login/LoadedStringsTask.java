/*
 * Loads a JSON array of strings from the member interactor's checkEmailComplete call into the
 * presenter's shared loadedStrings list, replacing what it held. work emits the response text, or
 * null on failure, and onResult parses it.
 */
package com.garvira.talkeer.presentation.login;

import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

public final class LoadedStringsTask extends RxTask {

    final LoginPresenter presenter;

    public LoadedStringsTask(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object resultContent1) {
        String json = (String) resultContent1;
        if (json == null) {
            return;
        }
        try {

            JSONArray jsonArray = new JSONArray(json);
            // The list is cleared only after the text parses as an array, so null or malformed
            // text keeps the old entries. An element that fails getString stops the loop with only
            // the earlier ones added.
            presenter.loadedStrings.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                presenter.loadedStrings.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("____rs_______", json);
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(getLoadedStrings());
    }

    String getLoadedStrings() {

        Result result = SingletonCache.getInstance(MemberInteractor.class).checkEmailComplete();
        return result.success ? result.data.toString() : null;
    }
}
