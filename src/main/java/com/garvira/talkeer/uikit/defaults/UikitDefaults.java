package com.garvira.talkeer.uikit.defaults;

import com.garvira.talkeer.im.config.SdkConfig;

/**
 * The IM SDK settings the UI kit starts with, taken from SdkConfig.
 */
public final class UikitDefaults {
    public long appId;
    public int accountType;
    public int timeout;

    /**
     * Reads SdkConfig at the time of the call, so SdkConfig's reset methods must run first.
     */
    public static UikitDefaults createDefaults() {
        UikitDefaults defaults = new UikitDefaults();
        defaults.appId = SdkConfig.appId;
        defaults.accountType = SdkConfig.accountType;
        defaults.timeout = SdkConfig.timeout;
        return defaults;
    }
}
