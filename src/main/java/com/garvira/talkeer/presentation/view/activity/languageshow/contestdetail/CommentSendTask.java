/*
 * Posts a new top-level comment on the contest video through MemberInteractor.createVideoComment.
 * On success it clears the comment box, hides the keyboard, and reloads both the comment list and
 * the video detail so that the list and the counts shown agree.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.view.View;
import android.widget.EditText;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class CommentSendTask extends RxTask {
    final String content;
    final View rootView;
    final ContestDetailFragment fragment;

    CommentSendTask(ContestDetailFragment readMeCommentsFragment, String contents, View views) {
        this.fragment = readMeCommentsFragment;
        this.content = contents;
        this.rootView = views;
    }

    @Override
    public void onResult(Object result) {
        Result r = (Result) result;
        // On failure r.data is shown as a toast and the typed text stays in the box, so it can be
        // sent again.
        if (r.success) {
            ((EditText) rootView.findViewById(R.id.frament_edit)).setText("");
            KeyboardUtil.hideKeyboard(((EditText) rootView.findViewById(R.id.frament_edit)));
            fragment.loadComments();
            fragment.loadContestDetail(rootView);
        } else
            ToastUtils.showLongToast(r.data.toString());
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        // The value emitted here is what onResult later casts to Result.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createVideoComment(fragment.contestId, content));
    }
}
