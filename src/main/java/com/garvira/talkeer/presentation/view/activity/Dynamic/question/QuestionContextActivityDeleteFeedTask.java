package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Deletes a feed item of type qa by id, then dismisses the activity's progress.
 */
final class QuestionContextActivityDeleteFeedTask extends RxTask {
    final QuestionContextActivity activity;
    final String id;

    QuestionContextActivityDeleteFeedTask(QuestionContextActivity activity, String id) {
        super();
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onResult(Object obj)
    {
        // The progress is dismissed whether or not the delete succeeded.
        activity.dismissProgress();
    }

    @Override
    public final void work(Subscriber subscriber)
        throws Throwable
    {
        SingletonCache.getInstance(MemberInteractor.class);
        // The type string is the enum constant's name, so renaming qa changes what is sent.
        subscriber.onNext(MemberInteractor.deleteFeed(id, Constants.FeedType.qa.name()));
    }
}
