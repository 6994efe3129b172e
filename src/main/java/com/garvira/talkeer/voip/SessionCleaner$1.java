package com.garvira.talkeer.voip;

import com.garvira.talkeer.uikit.base.UIKitCallback;
import com.tencent.imsdk.TIMCallBack;

/**
 * Adapts a UIKitCallback to a TIMCallBack. It drops the first error string and the success object.
 */
public final class SessionCleaner$1 implements UIKitCallback {
    final TIMCallBack callback;

    public SessionCleaner$1(TIMCallBack paramTIMCallBack) {
        this.callback = paramTIMCallBack;
    }

    @Override
    public void onError(String paramString, int paramInt, String error) {
        this.callback.onError(paramInt, error);
    }

    @Override
    public void onSuccess(Object paramObject) {
        this.callback.onSuccess();
    }
}
