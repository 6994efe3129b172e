/*
 * Runs when the native-language row is tapped and decides whether the picker may open. work asks
 * MemberInteractor for the language lock status, and onResult acts only when that request
 * succeeded. If the data text is "false", MotherTongueActivity opens with request code 23; any
 * other text shows a notice that the native language cannot be changed. A failed request shows
 * nothing.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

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
import com.garvira.talkeer.presentation.audit.AuditTeacherPresenter;
import com.garvira.talkeer.presentation.audit.DismissDialogListener;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.MotherTongueActivity;

import rx.Subscriber;

final class MotherTongueCheckTask extends RxTask {
    final AuditTeacherActivity activity;

    MotherTongueCheckTask(AuditTeacherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(Object object) {
        Result retObj = (Result) object;
        if (retObj.success) {
            // The comparison is exact: any other text, such as "true", shows the notice.
            if (retObj.data.toString().equals("false")) {
                Intent intent = new Intent(activity, MotherTongueActivity.class);
                activity.startActivityForResult(intent, 23);
            } else {
                AuditTeacherPresenter presenter = activity.getViewModel();
                String string = activity.getString(R.string.YournativelanguagecanNOTbechanged);
                // The layout is set after show() for the same reason as in the activity's dialogs.
                // This dialog uses the default style, and its single button only dismisses it.
                AlertDialog dialog = new AlertDialog.Builder(presenter.activity).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.alertdialog_activity);
                ((TextView) window.findViewById(R.id.alerdialg_text)).setText(string);
                ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                window.findViewById(R.id.queren).setOnClickListener(new DismissDialogListener(presenter, dialog));
            }
        }
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getLangLockStatus());

    }
}
