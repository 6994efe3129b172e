/*
 * Fetches the member's wallet figures and shows them in the wallet screen as two styled lines: the
 * total balance and the frozen part of it. work asks MemberInteractor for wallet info and emits
 * the response data as text, or null when the call fails. onResult parses that JSON and sums
 * "amount" and "freeze" into a total. It then builds each line as label, formatted figure,
 * currency label and a USD approximation, styles only the figure, and sets the text on the two
 * views that MyWalletActivity owns.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.R;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class BalanceLoadTask extends RxTask<String> {

    final MyWalletActivity wallet;

    BalanceLoadTask(MyWalletActivity w) {
        wallet = w;
    }

    @Override
    public final void work(Subscriber<? super String> subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getWalletInfo();
        // A failed call emits null instead of an error; the usable-string check in onResult then
        // skips it and leaves both balance views as they were.
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public final void onResult(String result) {
        if (CommonUtils.isUsableString(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Both fields must hold whole-number strings for Integer.parseInt; the total adds
                // available and frozen funds, so amount "120" and freeze "30" give 150.
                int total = Integer.parseInt(jsonObject.getString("amount")) + Integer.parseInt(jsonObject.getString("freeze"));
                String totalText = wallet.getString(R.string.Thetotalbalance) + " " + CommonUtils.formatMoney("" + total) + " " + wallet.getString(R.string.RMB) + " " + CommonUtils.formatUsdApprox(CommonUtils.formatMoney("" + total));
                SpannableStringBuilder totalSpannable = new SpannableStringBuilder(totalText);
                ColorStateList totalColor = ColorStateList.valueOf(0xffe0525e);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                // The styled span starts one past the label, which skips the separating space, and
                // ends after the formatted figure. With a six-character label and a formatted
                // total six characters long, it covers indices 7 to 13.
                int totalStart = wallet.getString(R.string.Thetotalbalance).length() + 1;
                int totalEnd = CommonUtils.formatMoney("" + total).length() + totalStart;
                totalSpannable.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 40, totalColor, null), totalStart, totalEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                totalSpannable.setSpan(boldSpan, totalStart, totalEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView) wallet.findViewById(R.id.Thetotalbalance)).setText(totalSpannable);
                // The frozen line repeats the same layout for "freeze" alone. Its span bounds must
                // come from the same formatMoney call as the text itself, or the styling would
                // land on the wrong characters.
                String frozenText = wallet.getString(R.string.Includingthefrozenfunds) + " " + CommonUtils.formatMoney("" + jsonObject.getString("freeze")) + " " + wallet.getString(R.string.RMB) + " " + CommonUtils.formatUsdApprox(CommonUtils.formatMoney(jsonObject.getString("freeze")));
                SpannableStringBuilder frozenSpannable = new SpannableStringBuilder(frozenText);
                ColorStateList frozenColor = ColorStateList.valueOf(0xff34da44);
                int frozenStart = wallet.getString(R.string.Includingthefrozenfunds).length() + 1;
                int frozenEnd = CommonUtils.formatMoney("" + jsonObject.getString("freeze")).length() + frozenStart;
                frozenSpannable.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 40, frozenColor, null), frozenStart, frozenEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                frozenSpannable.setSpan(boldSpan, frozenStart, frozenEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView) wallet.findViewById(R.id.Includingthefrozenfunds)).setText(frozenSpannable);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
