/*
 * Fetches the wallet and shows the sum of amount and freeze in the withdrawal label; a failed
 * request is mapped to null and leaves the label unchanged.
 */
package com.garvira.talkeer.presentation.audit;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class WalletBalanceTask extends RxTask {
    final TeacherInfoPresenter presenter;
    public WalletBalanceTask(TeacherInfoPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getWalletInfo();
        subscriber.onNext(result.success? result.data.toString() : null);
    }
    @Override
    public final void onResult(Object object) {
        String json = (String)object;
        if (StringUtil.isUsableString(json)){
            JSONObject jsonObject  = null;
            try {
                jsonObject = new JSONObject(json);
                // amount and freeze arrive as strings, are parsed as ints and summed before
                // formatMoney: "1200" and "300" give 1500, passed on as "1500".
                presenter.teacherActivity.getBinding().withdrawalLabel.setText(StringUtil
                        .formatMoney(String.valueOf(Integer.parseInt(jsonObject.getString("amount"))
                                +Integer.parseInt(jsonObject.getString("freeze")))));


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
