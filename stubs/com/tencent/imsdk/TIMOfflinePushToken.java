// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a device token from a phone maker's push
// service, with the id of its certificate.
package com.tencent.imsdk;

public class TIMOfflinePushToken {
    private final long businessId;
    private final String token;

    public TIMOfflinePushToken(long businessId, String token) {
        this.businessId = businessId;
        this.token = token;
    }
}
