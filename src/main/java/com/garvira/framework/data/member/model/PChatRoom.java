package com.garvira.framework.data.member.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 群组
 */
@DatabaseTable(tableName = "chatroom")
public class PChatRoom {

    /**
     * Assigned by the database on insert; stays 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String cid;//群组id

    @DatabaseField
    private String linkid;//即时通讯群id

    @DatabaseField
    private String avatar;//头像

    @DatabaseField
    private String name;//名称

    @DatabaseField
    private String summary;//简介

    @DatabaseField
    private String langId;//语言

    @DatabaseField
    private Date createTime;//创建时间

    /**
     * Time of the last refresh from the server.
     */
    @DatabaseField
    private Date opertime;//操作时间

    public int getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLinkid() {
        return linkid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLangId() {
        return langId;
    }

    public void setLangId(String langId) {
        this.langId = langId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getOpertime() {
        return opertime;
    }

    public void setOpertime(Date opertime) {
        this.opertime = opertime;
    }
}
