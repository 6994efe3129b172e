package com.garvira.talkeer.util.rtc;

import com.garvira.talkeer.util.rtc.callback.FinishListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that listen to call events, and the listener of the call screen that closes it when
 * the caller withdraws. AppDataHolder tells them about the events of its engines.
 */
public final class AppSettings {

    /** onEvent code: the media connection is lost; args[0] is true when it will not come back. */
    public static final int EVENT_CONNECTION_LOST = 19;

    public FinishListener finishListener;
    private final List<RtcEventHandler> handlers = new ArrayList<>();

    public synchronized void addEventHandler(RtcEventHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public synchronized void removeEventHandler(RtcEventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * A copy, so that a handler may remove itself while being told.
     */
    synchronized List<RtcEventHandler> handlers() {
        return new ArrayList<>(handlers);
    }
}
