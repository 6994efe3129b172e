package com.garvira.talkeer.presentation.audit;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Confirm handler that unfollows memberId and then reloads the relation. The dialog closes as soon
 * as the request starts, and the result of removeLiker is not checked.
 */
public final class TeacherHomePresenter$9
        implements View.OnClickListener {
    final AlertDialog dialog;
    final TeacherHomePresenter presenter;
    public TeacherHomePresenter$9(TeacherHomePresenter presenter, AlertDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    public void onClick(View view1) {
        final String memberId = presenter.activity.memberId;
        RxTask async = new RxTask() {

            @Override
            public final void onResult(Object Data) {
                presenter.refreshRelation(memberId);
            }

            @Override
            public final void work(Subscriber observableEmitter)
                    throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).removeLiker(memberId);
                observableEmitter.onNext(null);
            }
        };
        async.execute();
        dialog.dismiss();
    }
}
