/*
 * Abstract list-item base whose compareTo ranks every pair as equal.
 */
package com.garvira.talkeer.im.conversation;

public abstract class BaseItem implements Comparable {

    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
