/*
 * Submits a recorded contest entry through MemberInteractor.createPractice. When the server
 * accepts it, the code shows a dialog that can't be closed by tapping outside it. addMyMatch
 * starts a SubmitEntryTask. Its work call makes the request, and its onResult either shows the
 * dialog or shows a toast. Each of the dialog's three buttons gets its own listener holding the
 * view model and the dialog. Every listener finishes the join activity and dismisses the dialog,
 * and two of them also open another screen.
 */
package com.garvira.talkeer.presentation.d.a.match;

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
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.ModifyEmailActivity;
import com.garvira.talkeer.presentation.view.activity.match.JoinMatchActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

/**
 * Keeps a typed reference to the join screen for SubmitEntryTask and the dialog listeners it creates.
 */
public final class JoinMatchViewModel extends ActivityPresenter {
    /**
     * Public so the static nested task and listeners can reach the activity through the view
     * model.
     */
    public JoinMatchActivity activity;
    
    public JoinMatchViewModel(JoinMatchActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Submits the recorded entry for the contest: its id, the uploaded file and the length in
     * seconds.
     */
    public final void addMyMatch(String matchId, String uri, String seconds) {
        new SubmitEntryTask(this, matchId, uri, seconds).execute();
    }

    /**
     * Static, so it holds the view model as an explicit field rather than an outer-instance
     * reference; the three strings go to createPractice unchanged.
     */
    public static final class SubmitEntryTask extends RxTask {
        final JoinMatchViewModel viewModel;
        final String matchId;
        final String uri;
        final String seconds;
    
        public SubmitEntryTask(JoinMatchViewModel viewModel, String matchId, String uri, String seconds) {
            this.viewModel = viewModel;
            this.matchId = matchId;
            this.uri = uri;
            this.seconds = seconds;
        }
    
        @Override
        public final void onResult(Object result) {
            // The argument is the Result that work passes to the subscriber. On failure its data
            // is shown as a short toast and nothing else changes.
            Result result1 = (Result) result;
            if (result1.success) {

                // Recordings are discarded only after a successful submit, so on failure they stay
                // in place.
                viewModel.activity.discardRecordings();
                AlertDialog dialogs = new AlertDialog.Builder(viewModel.activity, R.style.newdialgsss).create();
                dialogs.setCanceledOnTouchOutside(false);
                // show() comes before setContentView because AlertDialog builds its own layout
                // when it is first shown, which would replace content set earlier.
                dialogs.show();
                Window windows = dialogs.getWindow();
                windows.setContentView(R.layout.dialog_macth_layouts);
                ((TextView) windows.findViewById(R.id.submitsuccess)).setText(R.string.Participatedsuccessfully);
                ((TextView) windows.findViewById(R.id.ndnotifiedbyemaiifyourtextisa)).setText(R.string.Youwilbeawaredandnotifiedbyemaiifyouwin);
                // The bind-email button is revealed and wired only when
                // MatchDetailActivity.extraValue fails CommonUtils.isUsableString; otherwise it
                // keeps the layout's own visibility and gets no listener.
                if (!CommonUtils.isUsableString(MatchDetailActivity.extraValue)) {
                    windows.findViewById(R.id.Bindingemail).setVisibility(View.VISIBLE);
                    windows.findViewById(R.id.Bindingemail).setOnClickListener(new BindEmailClickListener(viewModel, dialogs));
                }
                windows.findViewById(R.id.queren).setOnClickListener(new ConfirmClickListener(viewModel, dialogs));
                windows.findViewById(R.id.queren_email).setOnClickListener(new EmailHelpClickListener(viewModel, dialogs));
            } else
            ToastUtils.showShortToast(result1.data.toString());
        }
    
        @Override
        public final void work(Subscriber subscriber) throws Throwable {
            MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
            Result result = memberInteractor.createPractice(matchId, uri, seconds);
            // Exactly one value is emitted per run; an exception from createPractice leaves
            // through the throws clause instead.
            subscriber.onNext(result);
        }
    }

    static final class BindEmailClickListener implements View.OnClickListener {
        final JoinMatchViewModel viewModel;
        final AlertDialog dialog;
    
        BindEmailClickListener(JoinMatchViewModel viewModel, AlertDialog dialogs) {
            this.viewModel = viewModel;
            dialog = dialogs;
        }
    
        @Override
        public final void onClick(View view) {
            // Finishing the join screen first means going back from ModifyEmailActivity does not
            // return to it.
            viewModel.activity.finish();
            dialog.dismiss();
            viewModel.activity.startActivity(new Intent(viewModel.activity, ModifyEmailActivity.class));
        }
    }

    static final class ConfirmClickListener implements View.OnClickListener {
        final JoinMatchViewModel viewModel;
        final AlertDialog dialog;
    
        ConfirmClickListener(JoinMatchViewModel viewModel, AlertDialog dialogs) {
            this.viewModel = viewModel;
            dialog = dialogs;
        }
    
        @Override
        public final void onClick(View view) {
            // Confirming only closes the dialog and the join screen, with no navigation.
            viewModel.activity.finish();
            dialog.dismiss();
        }
    }

    static final class EmailHelpClickListener implements View.OnClickListener {
        final JoinMatchViewModel viewModel;
        final AlertDialog dialog;
    
        EmailHelpClickListener(JoinMatchViewModel viewModel, AlertDialog dialogs) {
            this.viewModel = viewModel;
            dialog = dialogs;
        }
    
        @Override
        public final void onClick(View view) {
            // The help page address travels to WebViewActivity in the "url" extra; the join screen
            // is finished first, as with the other buttons.
            viewModel.activity.finish();
            Intent intent = new Intent(viewModel.activity, WebViewActivity.class);
            intent.putExtra("url", "http://www.chatapp.example/static/help/idx_not_recieve_email.en.html");
            viewModel.activity.startActivity(intent);
            dialog.dismiss();
        }
    }
}
