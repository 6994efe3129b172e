/*
 * Carries the state of one chat conversation as a mutable bean with no checks, and its later
 * fields also describe a notice. Most fields are public and can be set either directly or through
 * the accessors, which read and write the same fields. secret, token, sessionId and password are
 * private, so only their accessors reach them.
 */
package com.garvira.framework.api.bean;

import java.util.Date;

public final class Conversation {

    /**
     * Private, unlike most fields here, so getSecret and setSecret are the only way in or out.
     */
    private String secret;

    private String token;

    /**
     * createdDate and lastTime hold java.util.Date objects by reference, so a caller that changes
     * a Date after setting it also changes this conversation.
     */
    public Date createdDate;

    /**
     * muted is false until set, and isMuted reads the same field.
     */
    public boolean muted;

    public String icon;

    public String groupId;

    public String chatId;

    private String sessionId;

    private String password;

    public String ownerId;

    public String title;

    /**
     * Like unreadCount, lastTime has a setter but no getter, so readers use the public field.
     */
    public Date lastTime;

    public String lastMessage;

    public String avatar;

    /**
     * An int, so it reads 0 until set.
     */
    public int unreadCount;

    public String draft;

    public String status;

    public String remark;

    public String topic;

    public String extra;

    public String lastSender;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPassword() {
        return password;
    }

    public String getIcon() {
        return icon;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getTopic() {
        return this.topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLastSender() {
        return lastSender;
    }

    public void setLastSender(String lastSender) {
        this.lastSender = lastSender;
    }

    public String getDraft() {
        return this.draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    /**
     * param, iconPath and dynamicValid have getters but no setters, so they are filled by
     * assigning the fields directly; dynamicValid is false until then.
     */
    public String param;

    public String iconPath;

    public boolean dynamicValid;

    // Fields of a notice: its read state, the ids of the content, object, reference and comments it
    // is about, the content as JSON, and its texts.
    public String readStatus;

    public String contentId;

    public String objectId;

    public String type;

    public String refId;

    public String contentJson;

    public String commentId;

    public String secondClassCommentId;

    public String text;

    public String extraText;

    public String getParam() {
        return param;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isDynamicValid() {
        return dynamicValid;
    }
}
