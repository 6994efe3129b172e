/*
 * Plain holder for one contact's identity, grouping and login token fields, with no behaviour.
 */
package com.garvira.framework.api.bean;

public final class Contact {

    public String name;

    public String number;

    public String remark;

    public String group;

    public String tag;

    public String address;

    public String uid;

    public String token;
}
