/*
 * Publishes a read-aloud post through MemberInteractor.createFmread and reports the outcome on
 * SendReadActivity. On success it clears DynamicFragment.needsReload and shows a dialog that can't
 * be closed by tapping outside it. That dialog's two buttons use listeners defined in the
 * activity, and one of them receives the new post's id for sharing. On failure it re-enables the
 * activity's save button and hides its progress indicator, without showing a message.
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
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.SendReadActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.SendReadActivity.BackToFeedListener;
import com.garvira.talkeer.presentation.view.activity.Dynamic.SendReadActivity.ShareClickListener;

import java.util.List;

import rx.Subscriber;

public final class SendReadPresenter extends ActivityPresenter {
    public SendReadActivity activity;
    
    public SendReadPresenter(SendReadActivity activity) {
        super(activity);
        this.activity = activity;
    }
    
    public final void publishRead(final String title, final String languageId, final String content, final List<String> images, final String record, final String second) {
        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                // The arguments go in the order title, content, languageId, unlike this method's
                // title, languageId, content; the last three pass through unchanged.
                Result result = SingletonCache.getInstance(MemberInteractor.class).createFmread(title, content, languageId, images, record, second);
                subscriber.onNext(result);
            }
            @Override
            public final void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    DynamicFragment.needsReload = false;
                    final SendReadActivity readActivity = activity;
                    String message = activity.getString(R.string.Wanttoinvitefriendsparticipateinthispronunciationpractice);
                    // The server's data is taken as the new post's id and passed, with title and
                    // languageId, to ShareClickListener.
                    String postId = result.data.toString();
                    AlertDialog confirmDialog = new AlertDialog.Builder(readActivity, R.style.newdialgsss).create();
                    confirmDialog.setCanceledOnTouchOutside(false);
                    // Shown before setContentView, since AlertDialog installs its own layout on
                    // first show and would replace content set earlier.
                    confirmDialog.show();
                    Window window = confirmDialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
                    window.findViewById(R.id.alerdialg_title).setVisibility(View.VISIBLE);
                    ((TextView) window.findViewById(R.id.alerdialg_title)).setText(R.string.Publishedsuccessfully);
                    window.findViewById(R.id.quxiaos).setOnClickListener(new BackToFeedListener(readActivity, confirmDialog));
                    window.findViewById(R.id.queren).setOnClickListener(new ShareClickListener(readActivity, postId, title, languageId, confirmDialog));
                } else {
                    // Re-enabling the button lets the user submit again after a failure.
                    activity.saveButton.setEnabled(true);
                    activity.dismissProgress();
                }
            }
        }.execute();
    }
}
