/*
 * Cancels one contract on a background task and, when the server reports success, starts a
 * SendConventionTask with the same activity, contract and user ids to notify the other user and
 * reload the list. When it fails, the response data is shown as a long toast instead, and no
 * follow-up task runs.
 */
package com.garvira.talkeer.presentation.view.activity.myinvitations;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class CancelAppointmentTask extends RxTask {
    final PrivateinvitatActivity activity;
    final String contractId;
    final String otherUserId;
    CancelAppointmentTask(final PrivateinvitatActivity activity, final String contractId, final String otherUserId)
    {
        this.activity = activity;
        this.contractId = contractId;
        this.otherUserId = otherUserId;
    }
    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        // The second argument to cancelAppointment is always an empty string here.
        Result result = SingletonCache.getInstance(MemberInteractor.class).cancelAppointment(this.contractId, "");
        subscriber.onNext(result);
    }
    @Override
    public final void onResult(Object obj) {
        Result result = (Result) obj;

        if (result.success) {
            new SendConventionTask(activity, contractId, otherUserId).execute();

        } else {
            // The failure message is the response data converted with toString.
            ToastUtils.showLongToast(result.data.toString());
        }
    }
}
