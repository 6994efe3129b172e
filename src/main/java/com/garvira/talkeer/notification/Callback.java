/*
 * A single no-argument hook that a caller implements to be told when some work is done.
 */
package com.garvira.talkeer.notification;

public interface Callback {
    void onDone();
}
