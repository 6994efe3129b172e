package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class ReadMeContextActivity$9 extends RxTask {
    final ReadMeContextActivity this$0;
    final String val$id;

    ReadMeContextActivity$9(ReadMeContextActivity paramReadMeContextActivity, String paramString) {
        this.this$0 = paramReadMeContextActivity;
        this.val$id = paramString;
    }

    /**
     * Only a successful result clears recordExists and shows the deleted toast. A failed result
     * changes nothing and shows no message.
     */
    @Override
    public final void onResult(Object paramObject) {
        if (((Result) paramObject).success) {
            this.this$0.hasRecord = false;
            ToastUtils.showLongToastFromResource(R.string.deleteok);
        }
    }

    /**
     * Deletes the record for the id captured at construction and passes the Result on to onResult.
     */
    @Override
    public final void work(Subscriber paramSubscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        paramSubscriber.onNext(MemberInteractor.deleteFollowRead(this.val$id));
    }
}
