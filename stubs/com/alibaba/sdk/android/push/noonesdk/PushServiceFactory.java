// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push.noonesdk): set-up and access to
// the one push service of the process.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService service = new CloudPushService();

    public static void init(Context context) {
        AmsGlobalHolder.setContext(context.getApplicationContext());
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
