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

/**
 * Loads wallet info off the main thread and writes the total and frozen lines into
 * MyWalletActivity's views.
 */
final class BalanceLoadTask extends RxTask<String> {

    final MyWalletActivity wallet;

    BalanceLoadTask(MyWalletActivity w) {
        wallet = w;
    }

    @Override
    public final void work(Subscriber<? super String> subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getWalletInfo();
        // A failed call emits null, which onResult skips, so the previous text stays on screen.
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public final void onResult(String result) {
        if (CommonUtils.isUsableString(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Both fields must be integer strings. The total includes frozen money: amount
                // "1500" and freeze "300" give 1800.
                int total = Integer.parseInt(jsonObject.getString("amount")) + Integer.parseInt(jsonObject.getString("freeze"));
                String textssssss = wallet.getString(R.string.Thetotalbalance) + " " + CommonUtils.formatMoney("" + total) + " " + wallet.getString(R.string.RMB) + " " + CommonUtils.formatUsdApprox(CommonUtils.formatMoney("" + total));
                SpannableStringBuilder spannableStringssssss = new SpannableStringBuilder(textssssss);
                ColorStateList glyColorsssssssss = ColorStateList.valueOf(0xffe0525e);
                StyleSpan stylessssssss = new StyleSpan(Typeface.BOLD);
                // The styled span starts after the label and its single space and ends after the
                // formatted amount. A 5-char label puts the start at 6. The RMB unit and the USD
                // text stay unstyled.
                int positionsssssss = wallet.getString(R.string.Thetotalbalance).length() + 1;
                int textsepositionssssss = CommonUtils.formatMoney("" + total).length() + positionsssssss;
                // Size 40 is in pixels. Bold and color cover only the amount digits.
                spannableStringssssss.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 40, glyColorsssssssss, null), positionsssssss, textsepositionssssss, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStringssssss.setSpan(stylessssssss, positionsssssss, textsepositionssssss, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView) wallet.findViewById(R.id.Thetotalbalance)).setText(spannableStringssssss);
                // The frozen line uses the same offset scheme with its own label.
                String texssssss = wallet.getString(R.string.Includingthefrozenfunds) + " " + CommonUtils.formatMoney("" + jsonObject.getString("freeze")) + " " + wallet.getString(R.string.RMB) + " " + CommonUtils.formatUsdApprox(CommonUtils.formatMoney(jsonObject.getString("freeze")));
                SpannableStringBuilder spannableStssssss = new SpannableStringBuilder(texssssss);
                ColorStateList glyColorssssss = ColorStateList.valueOf(0xff34da44);
                int pssssss = wallet.getString(R.string.Includingthefrozenfunds).length() + 1;
                int texsepsore = CommonUtils.formatMoney("" + jsonObject.getString("freeze")).length() + pssssss;
                spannableStssssss.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 40, glyColorssssss, null), pssssss, texsepsore, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableStssssss.setSpan(stylessssssss, pssssss, texsepsore, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView) wallet.findViewById(R.id.Includingthefrozenfunds)).setText(spannableStssssss);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
