/*
 * Unblocks IntroductionActivity.memberId through MemberInteractor, then shows a success toast and
 * starts a BlockStatusTask so that blockRelation is read again and the next menu reflects the
 * refreshed value.
 */
package com.garvira.talkeer.presentation.view.activity.User;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class UnblockTask extends RxTask {

    final IntroductionActivity activity;

    UnblockTask(IntroductionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.unblockMember(activity.memberId);
        // onResult ignores the payload, so an empty string is enough.
        subscriber.onNext("");
    }

    @Override
    public final void onResult(Object data) {
        ToastUtils.showLongToastFromResource(R.string.Unblockedsuccessfully);
        (new BlockStatusTask(activity)).execute();
    }
}
