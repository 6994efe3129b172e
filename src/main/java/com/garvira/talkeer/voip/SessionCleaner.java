/*
 * Logs the user out: clear unbinds the push account first, then asks the Tencent IM manager to log
 * out and only logs the outcome. TimCallbackAdapter lets a TIMCallBack be passed where a
 * UIKitCallback is expected; it forwards the error code and message and drops the module name and
 * success data.
 */
package com.garvira.talkeer.voip;

import android.util.Log;

import com.garvira.talkeer.push.PushManager2;
import com.garvira.talkeer.uikit.base.UIKitCallback;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * This is the session cleaner. Do things such as logout.
 */
public final class SessionCleaner {

    public static void clear() {
        PushManager2.unbindPushAccount();
        // The outcome arrives only in this callback, which logs it; clear returns nothing and
        // gives callers no signal of success or failure.
        TIMManager.getInstance().logout(new TIMCallBack() {
            public void onError(int code, String errmsg) {
                Log.e(" 腾讯 IM 退出", "logout failed. code: " + code + " errmsg: " + errmsg);
            }

            public void onSuccess() {
                Log.e(" 腾讯 IM 退出", "退出成功");
            }
        });
    }

    public static final class TimCallbackAdapter implements UIKitCallback {
        final TIMCallBack callback;

        public TimCallbackAdapter(TIMCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void onError(String module, int errCode, String error) {
            this.callback.onError(errCode, error);
        }

        @Override
        public void onSuccess(Object data) {
            this.callback.onSuccess();
        }
    }
}
