/*
 * Registration callback for the cloud push channel. A successful registration first unbinds any
 * account, and only if that unbind succeeds is PushManager2.pushService set, which lets later bind
 * and unbind calls proceed. A failure at either step is only logged and leaves pushService as it
 * was.
 */
package com.garvira.talkeer.push;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.garvira.talkeer.util.LogUtil;

public final class RegisterCallback implements CommonCallback {
    @Override
    public final void onSuccess(String s) {
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.logInfo("__YtxCoreHelper___" + "AliManager", "unbindAccount success");
                // Assigning the service here, after the unbind succeeds, is what lets PushManager2
                // start binding members when it was still null.
                PushManager2.pushService = PushServiceFactory.getCloudPushService();
                LogUtil.logError("__YtxCoreHelper___" + "AliManager", "unbindAccount success________________________"+PushManager2.pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.logError("__YtxCoreHelper___" + "AliManager", "unbindAccount failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    @Override
    public final void onFailed(String errorCode, String errorMessage) {
        // A failed registration never reaches the unbind, so pushService is not set from this
        // path.
        LogUtil.logError("__YtxCoreHelper___" + "AliManager", "register cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
    }
}
