/*
 * Fetches language session info for mmtId in the background through
 * MemberInteractor.getLangMmtInfo. When the info names a language, it stores the info's id in the
 * fragment's pendingUserId and shows a prompt with the language name and a per-minute price.
 */
package com.garvira.talkeer.presentation.view.base;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class LanguageInfoTask extends RxTask {
    final AudioCallFragment fragment;
    final String mmtId;

    public LanguageInfoTask(AudioCallFragment fragment, String mmtId) {
        this.fragment = fragment;
        this.mmtId = mmtId;
    }

    @Override
    public void onResult(Object resultOb) {
        Result result = (Result) resultOb;
        // Needs a successful result with non-empty data; otherwise nothing changes.
        if (result.success && StringUtil.isUsableString(result.data.toString())) {
            try {
                JSONObject obj = new JSONObject(result.data.toString());
                // With a langId of "-1", no prompt is shown and pendingUserId is left as it was.
                if (!obj.getString("langId").equals("-1")) {
                    // Set before the rest is parsed, so a later JSON error leaves it set while the
                    // prompt is only partly filled.
                    fragment.pendingUserId = obj.getString("id");
                    this.fragment.getBinding().promptLayout.setVisibility(View.VISIBLE);
                    this.fragment.getBinding().promptText
                            .setText(fragment.getString(R.string.Wouldyoupleaseshow) + " " + obj.getString("langName"));
                    // The formatted price is divided by 60 and shown with two decimals; for
                    // example, 120 becomes 2.00.
                    double price = Double.parseDouble(StringUtil
                            .formatMoney(obj.get("price").toString()));
                    DecimalFormat df = new DecimalFormat("######0.00");
                    this.fragment.getBinding().promptPriceText
                            .setText(fragment.getString(R.string.price) + " " + df.format(price / 60.0) + " " +
                                    fragment.getString(R.string.Yuanyuanminute));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        MemberInteractor memberInteractor =
                SingletonCache.getInstance(MemberInteractor.class);
        Object info = memberInteractor.getLangMmtInfo(mmtId);
        subscriber.onNext(info);
    }
}
