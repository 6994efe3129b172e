/*
 * Runs after a successful cancel. It fetches the contract record on a background task, sends it as
 * a notification to otherUserId, and then makes the activity reload the rows for the range it last
 * loaded. If the fetch fails, no notification is sent, but the reload still happens.
 */
package com.garvira.talkeer.presentation.view.activity.myinvitations;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.notification.NotificationSender;

import rx.Subscriber;

final class SendConventionTask extends RxTask {
    final PrivateinvitatActivity activity;
    /**
     * contractId selects the record to fetch, and otherUserId is the notification recipient.
     */
    final String contractId;
    final String otherUserId;
    SendConventionTask(final PrivateinvitatActivity activity, final String contractId, final String otherUserId)
    {
        this.activity = activity;
        this.contractId = contractId;
        this.otherUserId = otherUserId;
    }
    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        String data = null;
        Result result = SingletonCache.getInstance(MemberInteractor.class).getAppointment(contractId);
        if (result.success)
            data = result.data.toString();
        // data is null when the fetch fails; onResult then skips sendC2cConvention.
        subscriber.onNext(data);
    }
    @Override
    public final void onResult(Object obj) {
        String data = (String)obj;

        // Exceptions from sending are only printed, so control still reaches the reload below.
        if (data != null) {
            try {
                // The fetched record's full string form is the notification payload.
                SingletonCache.getInstance(NotificationSender.class).sendC2cConvention(otherUserId, data);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // The list is reloaded whether or not sending succeeds.
        activity.loadItems(activity.beginDate, activity.endDate);
    }
}
