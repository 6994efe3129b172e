/*
 * Checks whether the member has already sent a teaching application. It then either opens
 * AuditTeacherActivity or shows a one-button notice dialog. work passes the whole Result so that
 * onResult can tell a failed call from an answer. presenter.teacherAuditing starts it.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.teacher.AuditTeacherActivity;
import com.garvira.talkeer.util.LogUtil;

import rx.Subscriber;

/**
 * 申请导师
 */
public final class TeacherAuditLoader extends RxTask {

    final NewHomePresenter presenter;

    public TeacherAuditLoader(NewHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).hasSentTeachingApply();
        subscriber.onNext(result);
    }

    @Override
    public void onResult(Object data) {
        Result result = (Result) data;
        String msg;
        if (result.success) {
            // The data "0" opens the application screen. Any other value shows the notice, for
            // example "1".
            if (result.data.toString().equals("0")) {
                presenter.homeActivity.startActivity(new Intent(presenter.homeActivity, AuditTeacherActivity.class));
            } else {
                msg = presenter.homeActivity.getString(R.string.Youalreadysubmittedapplicationpossible);
                final AlertDialog alertDialog1 = new AlertDialog.Builder(presenter.homeActivity, R.style.newdialgsss).create();
                // Because touches outside are ignored, the confirm button is the on-screen way to
                // close the dialog.
                alertDialog1.setCanceledOnTouchOutside(false);
                alertDialog1.show();
                Window mWindow = alertDialog1.getWindow();
                // AlertDialog builds its own layout when it is first shown, so the custom layout
                // is set after show() to replace it.
                mWindow.setContentView(R.layout.alertdialog_activity);
                ((TextView) mWindow.findViewById(R.id.alerdialg_text)).setText(msg);
                ((TextView) mWindow.findViewById(R.id.quxiaos)).setVisibility(View.GONE);
                ((TextView) mWindow.findViewById(R.id.queren)).setText(R.string.Knowthe);
                mWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        alertDialog1.dismiss();
                    }
                });
            }
            // The data is logged for both answers, but not for a failed call.
            LogUtil.logError("______getMsggetMsg________", result.data.toString());

        } else {
            // A failed call also opens the application screen, so errors never block the member
            // from applying.
            presenter.homeActivity.startActivity(new Intent(presenter.homeActivity, AuditTeacherActivity.class));
        }
    }

}
