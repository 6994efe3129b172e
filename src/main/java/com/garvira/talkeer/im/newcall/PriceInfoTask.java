/*
 * Loads the language offer behind the call through getLangMmtInfo. onResult then either fills the
 * price bar, bottomLayoutOne, with the language name and a per-minute price, or hides it. A usable
 * offer also stores its id in CallAcceptActivity.languageId and the raw price on the activity,
 * which markUserInfoShown later reads.
 */
package com.garvira.talkeer.im.newcall;

import android.view.View;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.activity.CallAcceptActivity;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class PriceInfoTask extends RxTask {
    final NewCallViewModel viewModel;
    final String id;

    public PriceInfoTask(NewCallViewModel viewModel, String id) {
        this.viewModel = viewModel;
        this.id = id;
    }

    public final void onResult(Object msg) {
        Result result = (Result) msg;

        if (result.success) {
            // An empty data string means there is no offer, so the bar is hidden.
            if (!CommonUtils.isUsableString(result.data.toString())) {
                this.viewModel.callActivity.getBinding().bottomLayoutOne.setVisibility(View.GONE);
                return;
            }

            try {
                JSONObject jsondata = new JSONObject(result.data.toString());

                // A langId of "-1" returns with the bar left as it was, unlike the failure and
                // JSON-error paths, which fall through and hide it.
                if (!jsondata.getString("langId").equals("-1")) {
                    CallAcceptActivity.languageId = jsondata.getString("id");
                    this.viewModel.callActivity.getBinding().bottomLayoutOne.setVisibility(View.VISIBLE);
                    this.viewModel.callActivity.getBinding().nameText.setText((new StringBuilder()).append(this.viewModel.callActivity.getString(R.string.Wouldyoupleaseshow)).append(" ").append(jsondata.getString("langName")).toString());
                    this.viewModel.callActivity.price = jsondata.get("price").toString();
                    String formattedPrice = jsondata.get("price").toString();
                    formattedPrice = CommonUtils.formatMoney(formattedPrice);
                    double priceValue = Double.parseDouble(formattedPrice);
                    DecimalFormat fnum = new DecimalFormat("######0.00");
                    // The price is divided by 30 and shown with two decimals. For example, if
                    // formatMoney yields 45, the bar shows 1.50.
                    this.viewModel.callActivity.getBinding().countText.setText((new StringBuilder()).append(this.viewModel.callActivity.getString(R.string.price)).append(" ").append(fnum.format(priceValue / 30.0D)).append(" ").append(this.viewModel.callActivity.getString(R.string.Yuanyuanminute)).toString());
                }
                return;
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }

        this.viewModel.callActivity.getBinding().bottomLayoutOne.setVisibility(View.GONE);
    }

    public final void work(Subscriber subscriber) throws Throwable {
        MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        Result result = memberInteractor.getLangMmtInfo(this.id + "");
        subscriber.onNext(result);
    }
}
