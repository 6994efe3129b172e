package com.garvira.talkeer.presentation.audit;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

/**
 * Confirm handler for removing memberId as a friend. The dialog closes right after the request
 * starts, without waiting for it.
 */
public final class TeacherHomePresenter$6
        implements View.OnClickListener {
    final AlertDialog dialog;
    final TeacherHomePresenter presenter;
    public TeacherHomePresenter$6(TeacherHomePresenter presenter, AlertDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }
    public void onClick(View view) {
        final String memberId = presenter.activity.memberId;
        RxTask async = new RxTask() {

            @Override
            public final void onResult(Object msg) {
                presenter.refreshRelation(memberId);
                // This label is set as soon as the removal returns. The refresh started just above
                // applies the server's labels when its own result arrives, so it can overwrite
                // this one.
                presenter.activity.getBinding().addFriendsText1.setText(R.string.Addbuddy);
                ToastUtils.showToastFromResource(R.string.fendsdeleteok);
            }

            @Override
            public final void work(Subscriber observableEmitter)
                    throws Throwable {
                MemberInteractor model = SingletonCache.getInstance(MemberInteractor.class);
                model.removeFriend(memberId);
                observableEmitter.onNext(null);
            }
        };
        async.execute();
        dialog.dismiss();
    }
}
