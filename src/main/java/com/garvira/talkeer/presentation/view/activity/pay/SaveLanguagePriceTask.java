package com.garvira.talkeer.presentation.view.activity.pay;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

/**
 * Saves a price for one teaching language through createLangTeach, passing the raw price text
 * through StringUtil.formatAmount first. On success it finishes the activity and sets the static
 * flag MyProfessorActivity.needsLoad. On failure it shows the Result's data text as a long toast,
 * and the screen stays open.
 */
final class SaveLanguagePriceTask extends RxTask {
    final AddlanguageActivity activity;

    private final String langId;
    private final String price;

    SaveLanguagePriceTask(AddlanguageActivity aActivity, String langId, String price) {
        this.activity = aActivity;
        this.langId = langId;
        this.price = price;
    }

    @Override
    public void work(final Subscriber subscriber) throws Throwable {
        // The price reaches this task as typed, without the times-100 step used in the JSON
        // branches of AddlanguageActivity.
        final Result json = SingletonCache.getInstance(
                MemberInteractor.class).createLangTeach(
                langId, StringUtil.formatAmount((Object) price));
        subscriber.onNext(json);
    }

    @Override
    public void onResult(Object result) {
        Result rs = (Result) result;

        if (rs.success) {
            activity.finish();

            MyProfessorActivity.needsLoad = true;
        } else {
            ToastUtils.showLongToast(rs.data.toString());
        }
    }
}
