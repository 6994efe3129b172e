package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class ReadMeContextActivity$37 extends RxTask {
    final ReadMeContextActivity this$0;
    final String val$id;

    ReadMeContextActivity$37(ReadMeContextActivity paramReadMeContextActivity, String paramString) {
        this.this$0 = paramReadMeContextActivity;
        this.val$id = paramString;
    }

    /**
     * Runs only after the delete call has finished. Clears DynamicFragment.needsReload before this
     * screen finishes.
     */
    @Override
    public final void onResult(Object paramObject) {
        DynamicFragment.needsReload = false;
        this.this$0.finish();
    }

    /**
     * Deletes the entry for the captured id. The emitted null only tells onResult that the call
     * completed.
     */
    @Override
    public final void work(Subscriber paramSubscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        MemberInteractor.deleteFmread(this.val$id);
        paramSubscriber.onNext(null);
    }
}
