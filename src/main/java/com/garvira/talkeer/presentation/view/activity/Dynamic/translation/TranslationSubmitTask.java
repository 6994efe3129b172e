/*
 * Sends the typed translation for the activity's dynamicId through
 * MemberInteractor.createTranslation and reacts to the Result. On success it hides the keyboard,
 * raises static flags on the two context activities, shows a toast and finishes the screen. On
 * failure it re-enables the submit button and toasts the server's message.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class TranslationSubmitTask extends RxTask {

    final UpdateTanslationActivity activity;
    final String content;

    TranslationSubmitTask(UpdateTanslationActivity updateTanslationActivity, String content) {
        activity = updateTanslationActivity;
        this.content = content;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).createTranslation(activity.dynamicId, content);
        subscriber.onNext(result);
    }

    @Override
    public final void onResult(Object o) {
        Result result = (Result) o;
        // Cleared before checking the result so the user can retry after a failure; the click
        // handler sets it to false.
        activity.canSubmit = true;
        if (result.success) {
            KeyboardUtil.hideKeyboard(activity.translationInput);
            TranslationContextActivity.needReload = true;
            NoticeTranslationContextActivity.firstLoad = true;
            ToastUtils.showLongToast(activity.getString(R.string.Sendasuccess));
            activity.finish();
            // Runs after finish() is requested, so this static flag is false once the screen
            // closes.
            UpdateTanslationActivity.shouldRefresh = false;
        } else {
            // The click handler disabled this button; only failure needs to turn it back on,
            // because success closes the screen.
            activity.findViewById(R.id.title_layout_save).setEnabled(true);
            ToastUtils.showLongToast(result.data.toString());
        }
    }
}
