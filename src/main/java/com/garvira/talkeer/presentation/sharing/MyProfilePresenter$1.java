package com.garvira.talkeer.presentation.sharing;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;

import rx.Subscriber;

/**
 * Fetches the customer-service member id into the static MycontextActivity.customerId. On failure
 * it stores null, so the service dialog's confirm button only dismisses.
 */
public final class MyProfilePresenter$1 extends RxTask {

    final MyProfilePresenter presenter;

    public MyProfilePresenter$1(final MyProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object obj) {
        MycontextActivity.customerId = (String) obj;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        MemberInteractor profile = SingletonCache.getInstance(MemberInteractor.class);
        Result result = profile.getCustomerInfo();
        String msg2 = null;
        if (result.success) {
            msg2 = result.data.toString();
        }
        subscriber.onNext(msg2);

    }
}
