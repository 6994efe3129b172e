// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push): result of a push request.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
