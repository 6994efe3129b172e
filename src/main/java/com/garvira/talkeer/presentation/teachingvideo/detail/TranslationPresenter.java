/*
 * Publishes a translation post through MemberInteractor.createTranslationPost and shows the result
 * on SendTandlation_Activity. postTraslation hands its arguments to a SendTranslationTask. The
 * task's work call clears the sending flag and makes the request. Its onResult sets the flag back
 * and either opens an invite dialog that can't be closed by tapping outside it or re-enables the
 * publish button. The dialog's buttons use listener classes declared in the activity, and the
 * share listener gets the new post's id with the language and target ids.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.SendTandlation_Activity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.SendTandlation_Activity.FinishClickListener;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.SendTandlation_Activity.ShareClickListener;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationFragment;

import java.util.List;

import rx.Subscriber;

public final class TranslationPresenter extends ActivityPresenter {
    public SendTandlation_Activity activity;
    /**
     * Starts true. SendTranslationTask sets it false when the request starts and back to true
     * when a result arrives, on either outcome.
     */
    public boolean sending;
    
    public TranslationPresenter(SendTandlation_Activity activity) {
        super(activity);
        sending = true;
        this.activity = activity;
    }

    public final void postTraslation(String languageId, String targetId, String title, String content, List<String> images) {
        // The arguments are reordered here: the task takes title and content first, then
        // languageId and targetId, the same order createTranslationPost uses.
        new SendTranslationTask(this, title, content, languageId, targetId, images).execute();
    }

    /**
     * Static nested task that holds the presenter explicitly; images is a raw List and reaches the
     * interactor as given.
     */
    public static final class SendTranslationTask extends RxTask {
        final TranslationPresenter presenter;
        final String title;
        final String content;
        final String languageId;
        final String targetId;
        final List images;
    
        public SendTranslationTask(TranslationPresenter presenter, String title, String content, String languageId, String targetId, List images) {
            this.presenter = presenter;
            this.title = title;
            this.content = content;
            this.languageId = languageId;
            this.targetId = targetId;
            this.images = images;
        }
    
        @Override
        public final void onResult(Object result) {
            Result result1 = (Result) result;
            // Both branches set sending back to true, so the flag reads false from the start of
            // work until a result is handled.
            if (result1.success) {
                presenter.sending = true;
                final SendTandlation_Activity activity = presenter.activity;
                String message = presenter.activity.getString(R.string.Wanttoinvitefriendstoparticipateinthitranslationpractice);
                String postId = result1.data.toString();
                // Built without a dialog style, unlike the read-aloud publisher, so it uses the
                // activity's default alert dialog theme.
                AlertDialog confirmDialog = new AlertDialog.Builder(activity).create();
                confirmDialog.setCanceledOnTouchOutside(false);
                // Shown before setContentView, since AlertDialog sets up its own layout when first
                // shown.
                confirmDialog.show();
                Window window = confirmDialog.getWindow();
                window.setContentView(R.layout.alertdialog_activity);
                ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
                window.findViewById(R.id.alerdialg_title).setVisibility(View.VISIBLE);
                ((TextView) window.findViewById(R.id.alerdialg_title)).setText(R.string.Publishedsuccessfully);
                window.findViewById(R.id.quxiaos)
                        .setOnClickListener(new FinishClickListener(activity, confirmDialog));
                window.findViewById(R.id.queren)
                        .setOnClickListener(new ShareClickListener(activity, postId, languageId, targetId, confirmDialog));
                // This flag is cleared only on success, after the dialog is set up.
                TranslationFragment.shouldRefresh = false;
            } else {
                presenter.sending = true;
                new StringBuilder().append(result1.data.toString());
                // On failure no dialog or message is shown; re-enabling the button lets the user
                // publish again.
                presenter.activity.publishButton.setEnabled(true);
            }
        }
    
        @Override
        public final void work(Subscriber subscriber) throws Throwable {
            // Cleared at the start of each request, before the interactor is called.
            presenter.sending = false;
            MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
            Result result = memberInteractor.createTranslationPost(title, content, languageId, targetId, images);
            subscriber.onNext(result);
        }
    }
}
