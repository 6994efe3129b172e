package com.garvira.talkeer.voip;

/**
 * Null means no call id has been set. Static, so one value is shared per process.
 */
public final class CallSession {
    public static String currentCallId = null;


}
