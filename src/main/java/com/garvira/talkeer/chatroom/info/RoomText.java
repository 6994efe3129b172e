/*
 * Holds a room's name and summary as mutable public fields that start as empty strings.
 */
package com.garvira.talkeer.chatroom.info;

public final class RoomText {
    public String name="";
    public String summary="";
}
