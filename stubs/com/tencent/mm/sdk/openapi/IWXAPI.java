// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): the app's channel to the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Starts the request; false when it could not be started. */
    boolean sendReq(BaseReq req);

    /** Passes an answer that reached the entry activity to handler; false when there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
