/*
 * Sends a withdrawal request for PalPayActivity and updates that screen with the outcome. work
 * passes the amount, type and account JSON to MemberInteractor.createWithdraw. onResult closes the
 * progress indicator and enables the submit button again. A success shows a toast, closes the
 * screen and clears WithdrawalActivity.shouldFinish; a failure shows the returned message and
 * allows another submission.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class SubmitWithdrawalTask extends RxTask<Result> {
    final PalPayActivity activity;
    final String amount;
    final String type;
    final String account;

    SubmitWithdrawalTask(PalPayActivity a, String am, String t, String param) {
        activity = a;
        amount = am;
        type = t;
        // This field holds the account JSON built by PalPayActivity, not a bare account string.
        account = param;
    }

    @Override
    public final void work(Subscriber<? super Result> subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createWithdraw(amount, type, account));
    }

    @Override
    public final void onResult(Result result) {
        activity.dismissProgress();
        activity.submitButton.setEnabled(true);
        if (result.success) {
            ToastUtils.showLongToast(activity.getString(R.string.submitsuccess));
            activity.finish();
            WithdrawalActivity.shouldFinish = false;
        } else {
            // Resetting the flag lets the user submit again after a failure.
            activity.submitting = true;
            ToastUtils.showLongToast(result.data.toString());
        }
    }
}
