package com.garvira.talkeer.uikit.base;

/**
 * Result of a UI kit request: the module that failed with the SDK's error code and message, or
 * the request's result object.
 */
public interface UIKitCallback {
    void onError(String module, int errCode, String errMsg);

    void onSuccess(Object data);
}
