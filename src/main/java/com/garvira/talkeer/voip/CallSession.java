package com.garvira.talkeer.voip;

/**
 * The id of the member or group whose chat is on screen; null when none is. Static, so one value
 * is shared per process.
 */
public final class CallSession {
    public static String currentConversationId = null;


}
