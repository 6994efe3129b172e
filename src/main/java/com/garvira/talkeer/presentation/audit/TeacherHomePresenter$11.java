package com.garvira.talkeer.presentation.audit;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

/**
 * Unblocks memberId, shows a toast and reloads the block relation so that the activity's
 * shieldState follows the server. The toast does not depend on the result of unblockMember.
 */
public final class TeacherHomePresenter$11
        extends RxTask {

    final String memberId;
    final TeacherHomePresenter presenter;
    public TeacherHomePresenter$11(TeacherHomePresenter presenter, String memberId) {
        super();
        this.presenter = presenter;
        this.memberId = memberId;
    }

    @Override
    public final void work(final Subscriber observableEmitter)
            throws Throwable {
        MemberInteractor model = SingletonCache.getInstance(MemberInteractor.class);
        model.unblockMember(memberId);
        observableEmitter.onNext("");
    }

    @Override
    public final void onResult(Object data) {
        ToastUtils.showLongToastFromResource(R.string.Unblockedsuccessfully);
        presenter.loadBlockRelation(memberId);
    }


}
