/*
 * Removes the like from the contest video for the fragment's contestId. On success
 * loadContestDetail refetches the video and reruns initViews, which redraws the like icon and
 * counts from the server's data. On failure the returned message is shown as a toast and nothing
 * else changes.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class UnlikeContestTask extends RxTask {
    final View rootView;
    final ContestDetailFragment fragment;

    UnlikeContestTask(ContestDetailFragment readMeCommentsFragment, View view) {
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
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).unlikeLangShowVideo(fragment.contestId));
    }
}
