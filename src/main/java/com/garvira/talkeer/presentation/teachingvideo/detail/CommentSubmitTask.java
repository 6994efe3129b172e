/*
 * Posts the typed text as an answer to the teaching video whose id is in the presenter's loaded
 * detail, and on success resets the comment box and refreshes the page. The presenter must have a
 * non-null detail before the task runs, since work reads its id.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.KeyboardUtil;

import org.json.JSONException;

import rx.Subscriber;

public final class CommentSubmitTask extends RxTask  {
    final String content;
    final TeachingVideoDetailPresenter presenter;

    public CommentSubmitTask(TeachingVideoDetailPresenter presenter, String content) {
        this.presenter = presenter;
        this.content = content;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(
                SingletonCache.getInstance(MemberInteractor.class)
                        .answerTeachingVideo(presenter.detail.getString("id"),content));
    }

    @Override
    public void onResult(Object obj) {
        Result result = (Result)obj;
        // A failed post leaves the typed text in the box. If the detail lacks an id, the keyboard
        // is already hidden and the box cleared by the time the JSONException skips both reloads.
        if(result.success){
            try {
                KeyboardUtil.hideSoftInput(presenter.detailActivity.getBinding().commentInput);
                presenter.detailActivity.getBinding().commentInput.setText("");
                presenter.loadDetail(presenter.detail.getString("id"),presenter.detailActivity.midId);
                presenter.pageNo = 1;
                presenter.loadComments(presenter.pageNo + "", presenter.pageSize + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
