/*
 * Binds and unbinds the signed-in member on the cloud push service held in pushService. A
 * successful bind reads the device id and passes it to DeviceIdBinder, so the member account
 * learns it. Failures are only logged, and both methods do nothing while pushService is null.
 */
package com.garvira.talkeer.push;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.util.LogUtil;

/**
 * Push推送帮助类
 */
public final class PushManager2 {
    /**
     * Assigned by RegisterCallback once the unbind that follows registration succeeds, and null
     * until then.
     */
    public static CloudPushService pushService;

    /**
     * 绑定账号ID
     *
     */
    public static void bindPushAccount() {
        if (pushService != null) {
            // The current member id serves as the push account.
            pushService.bindAccount((Application.instance2.getMemberId()), new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.logError("__YtxCoreHelper___" + "AliManager", "bindAccount succes ____1______ "+pushService.getDeviceId());
                    // The device id is read only after the bind succeeds, then registered with the
                    // member account.
                    final String deviceId = pushService.getDeviceId();
                    new DeviceIdBinder(deviceId).execute();
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    LogUtil.logError("__YtxCoreHelper___" + "AliManager", "bindAccount failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
                }
            });
        }
    }

    /**
     * 解除与阿里云推送账号绑定
     *
     */
    public static void unbindPushAccount() {
        // Unbinding is skipped entirely until the push service has been assigned.
        if (pushService != null) {
            pushService.unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.logInfo("__YtxCoreHelper___" + "AliManager", "unbindAccount success");
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    LogUtil.logError("__YtxCoreHelper___" + "AliManager", "unbindAccount failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
                }
            });
        }
    }


}
