/*
 * Calls createLangMmt for langId and mmtId on a background thread, then calls getLangMmtInfo for
 * mmtId and discards its result. On success it stores the returned data as the static
 * CallAcceptActivity.languageId.
 */
package com.garvira.talkeer.im.newcall;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.im.activity.CallAcceptActivity;

import rx.Subscriber;

public final class AppointmentTask extends RxTask {
    final NewCallViewModel viewModel;
    final String langId;
    final String mmtId;
    final String extra;

    public AppointmentTask(NewCallViewModel viewModel, String langId, String mmtId, String extra) {
        this.viewModel = viewModel;
        this.langId = langId;
        this.mmtId = mmtId;
        this.extra = extra;
    }

    public final void onResult(Object data) {
        Result result = (Result) data;

        if (result.success) {
            // On failure, languageId keeps whatever value PriceInfoTask or an earlier call last
            // stored.
            CallAcceptActivity.languageId = result.data.toString();
        }

    }

    public final void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).createLangMmt(langId, mmtId);
        SingletonCache.getInstance(MemberInteractor.class).getLangMmtInfo(mmtId);
        subscriber.onNext(result);
    }
}
