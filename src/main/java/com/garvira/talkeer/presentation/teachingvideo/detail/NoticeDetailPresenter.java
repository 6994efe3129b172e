/*
 * Presenter for a dynamic's detail screen with comments. It starts the tasks that load, post and
 * delete comments and like or unlike the dynamic, and holds the state those tasks share.
 * LoadCommentsTask sets lastIndex, and ScrollDelayThread later posts to scrollHandler, which
 * scrolls the page down to the matched comment. unhidePostDynamic runs its own inline task.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NoticeDynamicDetailedActivity;

import java.util.List;

import rx.Subscriber;

// 收到的评论动态详情
public final class NoticeDetailPresenter extends ActivityPresenter {

    public NoticeDynamicDetailedActivity activity;

    public NoticeDetailPresenter(NoticeDynamicDetailedActivity activity) {
        super(activity);

        this.activity = activity;
    }


    /**
     * 1-based position of the matched comment within the loaded page, set by LoadCommentsTask.
     */
    int lastIndex = 0;

    /**
     * Created together with the presenter, so its messages run on that thread; any message code
     * triggers the scroll. The target is 58 dp plus the heights of the header views plus the
     * measured heights of rows 0 to lastIndex - 1. For example, with rows of 120, 90 and 150 px
     * and lastIndex 2, the rows add 210 px.
     */
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            List<Integer> h = activity.adapter.measuredHeights;
            int height = 0;
            // An empty measuredHeights list skips the sum, so the scroll stops at the end of the
            // header.
            if (h.size() > 0) {
                for (int i = 0; i < lastIndex; ++i) {
                    height += h.get(i);
                    Log.e("_______________fs____", h.get(i) + "");
                }
            }
            CommonUtils.animateScroll(CommonUtils.dpToPx(58) + activity.getBinding().titleLayout.getHeight() +
                    activity.getBinding().contentText.getHeight() + activity.getBinding().twoLayout.getHeight() +
                    activity.getBinding().threeLayout.getHeight() + activity.getBinding().praiseLayout.getHeight() +
                    activity.getBinding().dateText.getHeight() + height, activity.getBinding().scrollView);
            activity.getBinding().listView.setSelection(lastIndex);


        }
    };


    public boolean refreshing = true;


    public synchronized void loadComments(final String id, final String pageNo, final String pageSize) {

        Log.e("_______pageNo________", pageNo + "_____________Getcomment");
        // Page "1" hides dateText before the load starts; other pages leave it as it is.
        if (CommonUtils.isUsableString(pageNo) && pageNo.equals("1")) {
            activity.getBinding().dateText.setVisibility(View.GONE);

        }
        final LoadCommentsTask task = new LoadCommentsTask(this, id, pageNo, pageSize);
        task.execute();


    }

    public final void praiseDynamic(String dynamicId) {
        new NoticeLikeTask(this, dynamicId).execute();
    }

    public final void unPraiseDynamic(String dynamicId) {
        new NoticeUnlikeTask(this, dynamicId).execute();
    }

    public final void commentDynamic(String dynamicId, String content) {
        new CreateCommentTask(this, dynamicId, content).execute();
    }

    /**
     * On success, the task removes the row at activity.loadedCount.
     */
    public final void deleteenticeComment(String dynamicId, String commentId) {
        new DeleteDynamicCommentTask(this, dynamicId, commentId).execute();
    }

    /**
     * Shows the post in the feed again; only a success clears postHidden.
     */
    public final void unhidePostDynamic(final String dynamicId) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Emits the Result itself so that onResult can read its success flag.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).unhideFeed(dynamicId));
            }

            @Override
            public void onResult(Object data) {
                if (((Result) data).success) {
                    activity.postHidden = false;
                }
            }
        }.execute();
    }
}
