/*
 * Background task that asks MemberInteractor to delete the follow-read record with the given id
 * and reports the outcome to the activity. work emits the Result of deleteFollowRead, and onResult
 * casts its argument back to Result, so the two must stay in step.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class ReadMeContextActivityDeleteFollowReadTask extends RxTask {
    final ReadMeContextActivity activity;
    final String id;

    ReadMeContextActivityDeleteFollowReadTask(ReadMeContextActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    /**
     * Only a successful result clears hasRecord and shows the deleted toast. A failed result
     * changes nothing and shows no message.
     */
    @Override
    public final void onResult(Object paramObject) {
        if (((Result) paramObject).success) {
            // hasRecord is a field of the activity, so other activity code sees false after a
            // successful delete.
            this.activity.hasRecord = false;
            ToastUtils.showLongToastFromResource(R.string.deleteok);
        }
    }

    @Override
    public final void work(Subscriber paramSubscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        paramSubscriber.onNext(MemberInteractor.deleteFollowRead(this.id));
    }
}
