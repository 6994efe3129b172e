/*
 * Likes the contest video identified by the fragment's contestId. On success it calls
 * loadContestDetail with the kept view, which refetches the video and reruns initViews, so the
 * icon, counts and hosting activity show the server's state. A failure shows the message as a
 * toast and leaves the view as it is.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class LikeContestTask extends RxTask {
    final View rootView;
    final ContestDetailFragment fragment;

    LikeContestTask(ContestDetailFragment readMeCommentsFragment, View view) {
        this.fragment = readMeCommentsFragment;
        this.rootView = view;
    }

    @Override
    public void onResult(Object result) {
        Result r = (Result) result;
        if (r.success) {
            fragment.loadContestDetail(rootView);
        } else
            ToastUtils.showLongToast(r.data.toString());
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).likeLangShowVideo(fragment.contestId));
    }
}
