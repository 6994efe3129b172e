/*
 * Posts a comment on a dynamic, then resets the detail screen to comment page 1. It records the
 * returned comment id so that LoadCommentsTask can find the comment and scroll to it, reloads the
 * comments and the detail, and restores the input.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NoticeDynamicDetailedActivity;
import com.garvira.talkeer.util.KeyboardUtil;

import rx.Subscriber;

public final class CreateCommentTask extends RxTask {

    final NoticeDetailPresenter presenter;

    final String dynamicId;


    final String content;


    public CreateCommentTask(NoticeDetailPresenter presenter, String dynamicId, String content) {
        this.presenter = presenter;
        this.dynamicId = dynamicId;

        this.content = content;

    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).createDynamicComment(dynamicId, content);
        // Emits the new comment's id as text on success, otherwise null.
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public void onResult(Object data) {
        String id = (String) data;
        final NoticeDynamicDetailedActivity activity = presenter.activity;

        presenter.refreshing = true;

        // The input is cleared only when an id came back. On failure the typed text stays, but the
        // reload below still runs.
        if (id != null) {
            activity.getBinding().inputEdit.setText("");
        }

        activity.page = 1;

        // A usable commentIndex makes LoadCommentsTask search the loaded page for commentId and
        // schedule a scroll to it.
        activity.commentIndex = "1";
        activity.commentId = id;
        // Passes the activity's static dynamicId, not this task's dynamicId field.
        presenter.loadComments(NoticeDynamicDetailedActivity.dynamicId, activity.page + "", activity.pageSize + "");


        activity.loadDetail();

        KeyboardUtil.hideKeyboard(activity.getBinding().inputEdit);
        // The comment button is re-enabled whether or not the post succeeded.
        activity.getBinding().commentButton.setEnabled(true);

        int count = activity.itemList.size();


    }
}
