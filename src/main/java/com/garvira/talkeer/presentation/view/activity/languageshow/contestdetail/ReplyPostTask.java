/*
 * Posts a reply to the opened comment through createCommentReply. On success it clears the reply
 * box, hides the keyboard, and calls showCommentDetail for the same comment, which reloads it so
 * the new reply and counts appear. On failure the text stays and the message is shown as a toast.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class ReplyPostTask extends RxTask {
    /**
     * Id of the comment being replied to, taken from the CommentsLoadTask that showed it.
     */
    final String commentId;
    final String content;
    final View rootView;
    final ContestDetailFragment fragment;

    ReplyPostTask(ContestDetailFragment readMeCommentsFragment, String str, String contents, View view) {
        this.fragment = readMeCommentsFragment;
        this.commentId = str;
        this.content = contents;
        this.rootView = view;
    }

    @Override
    public void onResult(Object result) {
        Result r = (Result) result;
        if (r.success) {
            fragment.replyEdit.setText("");
            KeyboardUtil.hideKeyboard(fragment.replyEdit);
            fragment.showCommentDetail(commentId, rootView);
        } else
            ToastUtils.showLongToast(r.data.toString());
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createCommentReply(commentId, content));
    }
}
