package com.garvira.framework.api.bean;

import java.util.Date;

/**
 * One chat message as kept on the device: mid and name are the sender, direction says whether
 * it was sent or received, type is a Constants.ContentType name and content the text or a JSON
 * text for media.
 */
public final class ChatMessage {
    public Integer id;
    public String mid;
    public String name;
    public String avatar;
    public String readState;
    public Date time;
    public String direction;
    public String content;
    public String status;
    public String type;
    public Date updateTime;
}
