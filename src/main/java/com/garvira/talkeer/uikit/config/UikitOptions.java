package com.garvira.talkeer.uikit.config;

import com.garvira.talkeer.uikit.defaults.UikitDefaults;

/**
 * Options handed to UikitManager.init.
 */
public final class UikitOptions {
    public UikitDefaults defaults;
}
