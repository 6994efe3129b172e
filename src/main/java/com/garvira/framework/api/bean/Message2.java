/*
 * Plain holder for one message's numeric type and code, its texts, sender, receiver, display name
 * and avatar.
 */
package com.garvira.framework.api.bean;

public final class Message2 {

    public int type;

    public String title;

    public String content;

    public String sender;

    public String receiver;

    public int code;

    public String name;

    public String avatar;
}
