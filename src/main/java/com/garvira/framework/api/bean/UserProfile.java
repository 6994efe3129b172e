/*
 * Plain holder for a user's public profile; userId is an Integer, so it can be null when absent.
 */
package com.garvira.framework.api.bean;

public final class UserProfile {

    public Integer userId;

    public String email;

    public String phone;

    public String nickname;

    public String avatarUrl;

    public String country;

    public String signature;
}
