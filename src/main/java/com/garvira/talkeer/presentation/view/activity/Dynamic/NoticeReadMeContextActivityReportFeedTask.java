/*
 * Sends a report for one post through MemberInteractor.reportFeed and closes the detail screen
 * when the returned Result reports success.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class NoticeReadMeContextActivityReportFeedTask extends RxTask {

    final String postId;
    final String feedType;
    final NoticeReadMeContextActivity activity;

	@Override
	public void onResult(Object result) {
        if(((Result)result).success) {
            // On success the activity is finished and DynamicFragment.needsReload is set to true,
            // the opposite of what the language spans store; a failed report leaves the screen
            // open and shows nothing.
            activity.finish();
            DynamicFragment.needsReload = true;
        }
	}

	@Override
	public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache
                .getInstance(MemberInteractor.class)
                .reportFeed(postId, feedType));
	}

    NoticeReadMeContextActivityReportFeedTask(NoticeReadMeContextActivity activity, String postId, String feedType) {
        super();
        this.activity = activity;
        this.postId = postId;
        this.feedType = feedType;
    }
}
