package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.widget.EditText;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class ReadMeCommentsSendTask extends RxTask {
    final ReadMeComments outer;

    final String content;

    ReadMeCommentsSendTask(ReadMeComments comments, String content) {
        this.outer = comments;
        this.content = content;
    }

    @Override 
    public final void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        subscriber.onNext(MemberInteractor.createFmFollowComment(outer.detail.get("id").toString(), content));
    }

    /**
     * After posting, reloads detail for the counts and page 1 of comments so the new comment
     * appears. It also flags the parent list for reload and clears the input. A post the server
     * refuses shows an error and keeps the typed text to send again.
     */
    @Override
    public final void onResult(Object s) {
        if (!((Result) s).success) {
            outer.findViewById(R.id.dynamic_sends).setEnabled(true);
            ToastUtils.showLongToastFromResource(R.string.server_error_try_again);
            return;
        }
        outer.loadDetail();
        ReadMeContextActivity.needsReload = true;
        outer.findViewById(R.id.dynamic_sends).setEnabled(true);
        // Reset so the reload replaces the list instead of appending.
        outer.pageNo = 1;
        outer.loadComments();
        ((EditText) outer.findViewById(R.id.dynamic_edit_text)).setText("");
    }
}
