/*
 * Receives the IM SDK's connection and user-status callbacks; every handler has an empty body, so
 * connects, disconnects, forced offline and expired signatures trigger nothing here.
 */
package com.garvira.talkeer.im.manager;

import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMUserStatusListener;

/**
 * 网络监听
 */
public final class ConnectionListener implements TIMConnListener, TIMUserStatusListener {

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(int code, String desc) {
    }

    @Override
    public void onWifiNeedAuth(String name) {
    }

    @Override
    public void onForceOffline() {
    }

    @Override
    public void onUserSigExpired() {
    }
}
