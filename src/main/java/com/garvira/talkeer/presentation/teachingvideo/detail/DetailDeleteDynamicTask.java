package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

/**
 * Deletes the dynamic and passes the whole Result to onResult.
 */
public final class DetailDeleteDynamicTask extends RxTask {
    final String dynamicId;
    final DynamicDetailAdapter adapter;

    public DetailDeleteDynamicTask(DynamicDetailAdapter adapter, String dynamicId) {
        this.adapter = adapter;
        this.dynamicId = dynamicId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).deleteDynamic(dynamicId));
    }

    @Override
    public void onResult(Object result) {
        // Only a successful delete clears postHidden and shows the toast. result must be a
        // non-null Result.
        if (((Result) result).success) {
            adapter.activity.postHidden = false;
            ToastUtils.showLongToastFromResource(R.string.deleteok);
        }
    }
}
