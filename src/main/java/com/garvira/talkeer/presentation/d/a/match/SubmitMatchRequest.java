/*
 * Sends the two values from the match-sending screen through MemberInteractor.createMaterial and
 * handles the outcome on the SendMatchPresenter's activity. work passes the Result to the
 * subscriber, and onResult casts that same object back to Result. On success the form is cleared
 * and a confirmation dialog appears, where each button finishes the activity. On failure the
 * result's data is shown as a toast.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.ModifyEmailActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

public final class SubmitMatchRequest extends RxTask {

    final SendMatchPresenter presenter;
    /**
     * Set once in the constructor; work passes firstValue then secondValue to createMaterial in
     * that order.
     */
    final String firstValue;
    final String secondValue;

    public SubmitMatchRequest(SendMatchPresenter presenter, String firstValue, String secondValue) {
        this.presenter = presenter;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void work(final Subscriber subscriber) throws Throwable {
        MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        Result result = memberInteractor.createMaterial(firstValue, secondValue);
        subscriber.onNext(result);
    }

    @Override
    public final void onResult(Object oResult) {
        // The cast holds because work emits nothing but a Result.
        Result result = (Result) oResult;
        if (result.success) {
            // Clearing the stored language and both text fields empties the form on success.
            presenter.activity.language = "";
            presenter.activity.getBinding().screeningLearningText.setText("");
            presenter.activity.getBinding().sendMatchEdit.setText("");
            final SendMatchPresenter sendPresenter = presenter;
            final AlertDialog dialog = new AlertDialog.Builder(sendPresenter.activity).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            final Window window = dialog.getWindow();
            // As in showMessageDialog, the layout is set after show() so the dialog's own content
            // does not override it.
            window.setContentView(R.layout.dialog_macth_layouts);
            // When the static MatchDetailActivity.extraValue has no usable string, an extra option
            // is made visible that leads to ModifyEmailActivity.
            if (!StringUtil.isUsableString(MatchDetailActivity.extraValue)) {
                window.findViewById(R.id.Bindingemail).setVisibility(View.VISIBLE);
                window.findViewById(R.id.Bindingemail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishing before starting the next screen removes this activity from the
                        // back stack, so pressing back from ModifyEmailActivity does not return
                        // here.
                        sendPresenter.activity.finish();
                        dialog.dismiss();
                        Intent intent = new Intent(sendPresenter.activity, ModifyEmailActivity.class);
                        sendPresenter.activity.startActivity(intent);
                    }
                });
            }
            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendPresenter.activity.finish();
                    dialog.dismiss();
                }
            });
            window.findViewById(R.id.queren_email).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendPresenter.activity.finish();
                    // Opens a help page in WebViewActivity, passing its address as the "url"
                    // extra.
                    Intent intent = new Intent(sendPresenter.activity, WebViewActivity.class);
                    intent.putExtra("url", "http://www.app.example/static/help/idx_not_recieve_email.en.html");
                    sendPresenter.activity.startActivity(intent);
                    dialog.dismiss();
                }
            });
        } else {
            // On failure, result.data is converted with toString and shown as a long toast; no
            // dialog appears and the inputs keep their text.
            ToastUtils.showLongToast(result.data.toString());
        }
    }
}
