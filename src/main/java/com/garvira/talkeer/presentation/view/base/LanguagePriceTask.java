/*
 * Fetches the price record for priceId through MemberInteractor.getLangMmtInfo and shows it on the
 * call fragment when the call succeeded with usable data. onResult parses result.data as JSON. A
 * langId of "-1" leaves everything unchanged. Any other value stores the record id in
 * fragment.priceId, shows the mic panel and writes the language name and the price divided by 60
 * into the binding.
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

public final class LanguagePriceTask extends RxTask {


    final VoIPCallFragment fragment;
    final String priceId;


    public LanguagePriceTask(VoIPCallFragment fragment, String priceId) {
        this.fragment = fragment;
        this.priceId = priceId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
        subscriber.onNext(api.getLangMmtInfo(priceId));
    }

    @Override
    public void onResult(Object o) {
        // work emits the raw getLangMmtInfo return value, so it must be a Result or this cast
        // throws.
        Result result = (Result) o;

        if (result.success && StringUtil.isUsableString(result.data.toString())) {

            JSONObject langPrice = null;
            try {
                langPrice = new JSONObject(result.data.toString());



                if (langPrice.getString("langId").equals("-1")) {




                } else {

                    // Stored on the fragment. onDestroy() falls back to this priceId when the lesson id is
                    // not usable.
                    fragment.priceId = langPrice.getString("id");
                    fragment.getBinding().micPanel.setVisibility(View.VISIBLE);
                    fragment.getBinding().durationText.setText(fragment.getString(R.string.Wouldyoupleaseshow)+" "+langPrice.getString("langName"));
                    // The price goes through formatMoney, is parsed back to a double, then divided
                    // by 60 and printed with two decimals. If formatMoney gives 30, the text shows
                    // 0.50.
                    double unitPrice = Double.parseDouble(StringUtil.formatMoney(langPrice.get("price").toString()));
                    DecimalFormat df = new DecimalFormat("######0.00");
                    fragment.getBinding().nicknameText.setText(fragment.getString(R.string.price)+" "+df.format(unitPrice/60)+" "+fragment.getString(R.string.Yuanyuanminute));

                }

            } catch (JSONException e) {
                // A missing key or malformed JSON is only logged. Steps that ran before it, such
                // as setting fragment.priceId, stay in effect.
                e.printStackTrace();
            }

        }


    }


}
