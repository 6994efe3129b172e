/*
 * Asks the server, through getCommentCard with the fragment's commentId and secondCommentId, where
 * a reply sits within its comment, and turns the answer into a scroll. A non-negative commentIndex
 * is posted as message 4456 with the index in arg1, and messageHandler then scrolls to that reply.
 * A missing or negative index does nothing.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.os.Message;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class ReplyPositionTask extends RxTask {
    final ContestDetailFragment fragment;

    ReplyPositionTask(ContestDetailFragment readMeCommentsFragment) {
        this.fragment = readMeCommentsFragment;
    }

    @Override
    public void onResult(Object result) {
        Result r = (Result) result;
        if (r.success) {
            try {
                JSONObject jsonObject = new JSONObject(r.data.toString());
                if (jsonObject.has("commentIndex")) {
                    int commentIndex = jsonObject.getInt("commentIndex");
                    // An index of 0 still scrolls, to the first reply; negative values are
                    // skipped.
                    if (commentIndex >= 0) {
                        // obtainMessage takes a pooled Message already targeted at messageHandler.
                        Message message = fragment.messageHandler.obtainMessage();
                        message.what = 4456;
                        message.arg1 = commentIndex;
                        fragment.messageHandler.sendMessage(message);
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        } else {
            ToastUtils.showLongToast(r.data.toString());
        }
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getCommentCard(fragment.commentId, fragment.secondCommentId));
    }
}
