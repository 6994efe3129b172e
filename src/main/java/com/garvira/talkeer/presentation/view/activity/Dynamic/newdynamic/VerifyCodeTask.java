/*
 * Checks an entered code against the phone and country code with
 * MemberInteractor.checkBeforeSendMessage, then acts on the owning Test1Activity. On success it
 * finishes that activity with result code 0x64; on failure it shows the Incorrectagain string as a
 * long toast.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic;

import android.content.Intent;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

final class VerifyCodeTask extends RxTask {
    final Test1Activity activity;

    VerifyCodeTask(Test1Activity activity, String phone, String cityCode, String et_code) {
        this.activity = activity;
        this.phone = phone;
        this.cityCode = cityCode;
        this.code = et_code;
    }

    final String phone;
    final String cityCode;
    final String code;

    @Override
    public void onResult(Object data) {

        // work emits the whole Result, so success is read here rather than inside work.
        Result result = (Result) data;

        if (result.success) {
            Intent intent = new Intent();
            // The Intent is empty; the caller learns only the result code.
            activity.setResult(0x64, intent);
            activity.finish();
        } else {
            ToastUtils.showLongToast(activity.getString(R.string.Incorrectagain));
        }
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).checkBeforeSendMessage(phone, cityCode, code);
        subscriber.onNext(result);
    }
}
