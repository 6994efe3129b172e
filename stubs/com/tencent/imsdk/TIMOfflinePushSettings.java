// Stand-in for the Tencent IM SDK (com.tencent.imsdk): whether messages are pushed to the device
// while the app is offline.
package com.tencent.imsdk;

public class TIMOfflinePushSettings {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
