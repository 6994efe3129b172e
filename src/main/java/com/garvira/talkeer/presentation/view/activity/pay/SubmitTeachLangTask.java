package com.garvira.talkeer.presentation.view.activity.pay;

import android.content.Intent;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Sends the twice-encoded teaching-language list to goTeacherQualificationApplyWithField, passing
 * "teachLangId" as both of the first two arguments. On success it sets result code 0x33B with an
 * empty intent and finishes the activity. A failed Result leaves the screen open without any
 * message.
 */
final class SubmitTeachLangTask extends RxTask {
    final AddlanguageActivity activity;

    private final String teachLangs;

    SubmitTeachLangTask(AddlanguageActivity aActivity, String teachLangs) {
        this.activity = aActivity;
        this.teachLangs = teachLangs;
    }

    @Override
    public void work(final Subscriber subscriber) throws Throwable {
        final Result json = SingletonCache.getInstance(
                MemberInteractor.class).goTeacherQualificationApplyWithField(
                "teachLangId", "teachLangId", teachLangs);
        subscriber.onNext(json);
    }

    @Override
    public void onResult(Object result) {
        if (((Result) result).success) {
            Intent intent = new Intent();
            activity.setResult(0x33B, intent);
            activity.finish();
        }
    }
}
