/*
 * Fetches the server's guest status and toggles the log-in screen's guest entry to match it. work
 * emits the string from getGuestStatus, or null on failure, and onResult casts it back. Only a
 * parsed object whose guestStatus equals "on" makes the entry visible.
 */
package com.garvira.talkeer.presentation.login;

import android.util.Log;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class GuestStatusTask extends RxTask {

    final LoginPresenter presenter;

    public GuestStatusTask(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object resultContent1) {
        String json = (String) resultContent1;
        // A null or unusable response leaves the entry as it was. So does a missing guestStatus
        // key, which throws JSONException.
        if (CommonUtils.isUsableString(json)) {
            try {
                JSONObject data = new JSONObject(json);
                if (data.getString("guestStatus").equals("on")) {
                    presenter.loginActivity.getBinding().guestLogin.setVisibility(View.VISIBLE);
                } else {
                    // Any other value hides the entry, including "off" or "ON" in another case.
                    // INVISIBLE keeps the button's space in the layout.
                    presenter.loginActivity.getBinding().guestLogin.setVisibility(View.INVISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.e("___Guestguest______", String.valueOf(json));
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(getGuestStatus());
    }

    String getGuestStatus() {

        Result result = SingletonCache.getInstance(MemberInteractor.class).getGuestStatus();
        return result.success ? result.data.toString() : null;
    }
}
