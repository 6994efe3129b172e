package com.garvira.talkeer.presentation.sharing;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.binding.ProfileHeaderBinding;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Shows the wallet balance as amount plus freeze. For example, "120" and "30" display as
 * formatMoney("150").
 */
public final class MyProfilePresenter$12 extends RxTask {

    final MyProfilePresenter presenter;

    public MyProfilePresenter$12(final MyProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        MemberInteractor profile = SingletonCache.getInstance(MemberInteractor.class);
        Result result = profile.getWalletInfo();
        String msg2 = null;
        if (result.success) {
            msg2 = result.data.toString();
        }
        subscriber.onNext(msg2);
    }

    @Override
    public final void onResult(Object data) {
        // Null when the wallet request failed; nothing is shown then.
        String msg2 = (String) data;
        if (CommonUtils.isUsableString(msg2))
            try {
                JSONObject json = new JSONObject(msg2);
                // Both fields must be integer strings; parseInt rejects decimals such as "12.5".
                int totalCoinA = Integer.parseInt(json.getString("amount"));
                int frozenCoinA = Integer.parseInt(json.getString("freeze"));
                totalCoinA += frozenCoinA;
                ((ProfileHeaderBinding) presenter.activity.getBinding()).likesText.setText(CommonUtils.formatMoney("" + totalCoinA));
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }
}
