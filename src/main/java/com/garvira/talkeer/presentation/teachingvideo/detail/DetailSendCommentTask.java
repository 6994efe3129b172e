package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.util.KeyboardUtil;

import rx.Subscriber;

/**
 * Posts a comment, then reloads the first comment page.
 */
public final class DetailSendCommentTask extends RxTask {
    final String dynamicId;
    final DynamicDetailAdapter adapter;
    final String content;

    public DetailSendCommentTask(DynamicDetailAdapter adapter, String dynamicId, String content) {
        this.adapter = adapter;
        this.dynamicId = dynamicId;
        this.content = content;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).createDynamicComment(dynamicId, content);
        String ret = result.success ? result.data.toString() : null;
        subscriber.onNext(ret);
    }

    @Override
    public void onResult(Object result) {
        // The post result arrives as null on failure; the typed text is then kept and only the send
        // button is enabled again. Otherwise the input is cleared and paging resets to page 1.
        String sent = (String) result;
        if (sent == null) {
            adapter.activity.getBinding().actionButton.setEnabled(true);
            return;
        }
        adapter.needsRefresh = true;
        adapter.activity.getBinding().inputField.setText("");
        adapter.activity.pageIndex = 1;
        adapter.activity.commentIndex = "1";
        adapter.activity.sentComment = sent;
        adapter.loadComments(DynamicDetailedActivity.dynamicId, "" + adapter.activity.pageIndex, "" + adapter.activity.pageSize);
        adapter.activity.loadDetail();
        KeyboardUtil.hideKeyboard(adapter.activity.getBinding().inputField);
        adapter.activity.getBinding().actionButton.setEnabled(true);
        int commentCount = adapter.activity.commentList.size();
    }
}
