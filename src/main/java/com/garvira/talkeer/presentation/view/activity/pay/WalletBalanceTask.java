/*
 * Loads the wallet balance and writes it into WithdrawalActivity's views and its maxAmount field.
 * work emits the JSON text of a successful result, or null on failure. onResult fills five text
 * views from the "amount" and "freeze" values, and changes nothing when CommonUtils.isUsableString
 * rejects the string. Because maxAmount and text_countsss are set here, the activity's channel
 * buttons see a positive balance only after this task has delivered its result.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class WalletBalanceTask extends RxTask {
    final WithdrawalActivity activity;

    WalletBalanceTask(WithdrawalActivity withdrawalActivity) {
        this.activity = withdrawalActivity;
    }

    @Override
    public final void onResult(Object result) {
        String result2 = (String) result;
        if (CommonUtils.isUsableString(result2)) {
            try {
                JSONObject jSONObject = new JSONObject(result2);
                // The total shown is available plus frozen. With amount "120" and freeze "30",
                // text_counts shows the formatted 150 and text_countss shows the formatted 30.
                int parseInt = Integer.parseInt(jSONObject.getString("amount")) + Integer.parseInt(jSONObject.getString("freeze"));
                ((TextView) this.activity.findViewById(R.id.text_counts)).setText(CommonUtils.formatMoney(String.valueOf(parseInt)));
                ((TextView) this.activity.findViewById(R.id.text_cny_tips1)).setText(this.activity.getString(R.string.RMB) + com.garvira.talkeer.util.CommonUtils.formatUsdApprox(CommonUtils.formatMoney(String.valueOf(parseInt))));
                ((TextView) this.activity.findViewById(R.id.text_countss)).setText(CommonUtils.formatMoney(jSONObject.getString("freeze")));
                // Only the unfrozen amount is used here. It becomes maxAmount, which the activity
                // sends as the "amount" extra and which its watcher compares typed input against.
                int available = Integer.parseInt(jSONObject.getString("amount"));
                this.activity.maxAmount = CommonUtils.formatMoney(String.valueOf(available));
                ((TextView) this.activity.findViewById(R.id.text_countsss)).setText(this.activity.maxAmount);
                ((TextView) this.activity.findViewById(R.id.text_cny_tips2)).setText(this.activity.getString(R.string.RMB) + com.garvira.talkeer.util.CommonUtils.formatUsdApprox(this.activity.maxAmount));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getWalletInfo();
        subscriber.onNext(result.success ? result.data.toString() : null);
    }
}
