package com.garvira.talkeer.util.rtc.callback;

/**
 * Told when the call being offered to this user is withdrawn, so that its screen closes.
 */
public interface FinishListener {
    void onFinish();
}
