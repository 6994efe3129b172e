package com.garvira.talkeer.im.recrveser;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;

/**
 * Holds the token a phone maker's push service gave this device and passes it to the IM SDK, so
 * that offline IM messages reach the device through that service.
 */
public final class ThirdPushTokenManager {
    /**
     * 占位值，需填入IM控制台为该推送证书分配的ID
     */
    private static final long BUSINESS_ID = 0L;

    /**
     * Set by the push registration callbacks before uploadToken is called.
     */
    public String token;

    private ThirdPushTokenManager() {
    }

    public static final class Holder {
        private static ThirdPushTokenManager instance = new ThirdPushTokenManager();

        public static ThirdPushTokenManager getInstance() {
            return instance;
        }
    }

    /**
     * Does nothing while no token is held. The result is only logged.
     */
    public void uploadToken() {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        TIMManager.getInstance().setOfflinePushToken(new TIMOfflinePushToken(BUSINESS_ID, token), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("_______ThirdPushTokenMgr______________", "setOfflinePushToken failed " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                Log.e("_______ThirdPushTokenMgr______________", "setOfflinePushToken success");
            }
        });
    }
}
