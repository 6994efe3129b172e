// Stand-in for the Tencent IM SDK (com.tencent.imsdk): state of the logged-in account.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
