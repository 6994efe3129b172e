package com.garvira.talkeer.presentation.sharing;

import android.content.Intent;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.teacher.AuditTeacherActivity;
import com.garvira.talkeer.util.LogUtil;

import rx.Subscriber;

/**
 * Decides whether the user may open the teacher application. Data "0" opens AuditTeacherActivity,
 * and any other value shows the already-submitted notice.
 */
public final class MyProfilePresenter$7 extends RxTask {

    final MyProfilePresenter presenter;

    public MyProfilePresenter$7(final MyProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(final Object obj) {
        final Result result = (Result) obj;
        if (result.success) {
            if (result.data.toString().equals("0")) {
                this.presenter.activity.startActivity(new Intent(this.presenter.activity, AuditTeacherActivity.class));
            } else {
                this.presenter.showInfoDialog(this.presenter.activity.getString(R.string.Youalreadysubmittedapplicationpossible));
            }
            LogUtil.logError("______getMsggetMsg________", result.data.toString());
        } else {
            this.presenter.activity.startActivity(new Intent(this.presenter.activity, AuditTeacherActivity.class));
        }
    }

    @Override
    public final void work(final Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).hasSentTeachingApply());
    }
}
