package com.garvira.framework.util;

import java.util.Map;

/**
 * Received response callback.
 * <p/>
 */
public interface ResponseCallback {
    /**
     * code is the result code; extra holds any additional values.
     */
    public void onResult(String code, Map extra);
}
