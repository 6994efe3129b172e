package com.garvira.talkeer.wxapi;

import com.garvira.framework.util.AppContext;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Holds the one channel to the WeChat app, registered under the app's WeChat id. Payment requests
 * go out through api; their answers come back to WXPayEntryActivity.
 */
public final class WxApiHolder {
    /** The app's id at WeChat. */
    public static String appId = "YOUR_WECHAT_APP_ID";

    private static WxApiHolder instance;

    public final IWXAPI api;

    private WxApiHolder() {
        api = WXAPIFactory.createWXAPI(AppContext.context, appId);
        api.registerApp(appId);
    }

    public static synchronized WxApiHolder getInstance() {
        if (instance == null) {
            instance = new WxApiHolder();
        }
        return instance;
    }
}
