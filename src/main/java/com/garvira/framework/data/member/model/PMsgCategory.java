/*
 * ORMLite entity for the msgcategory table, with one column per field and plain getters and
 * setters. Each row carries a type, a related id, the most recent message id, an unread count, an
 * operation time, a remind setting and a sort order.
 */
package com.garvira.framework.data.member.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 消息类别
 */
@DatabaseTable(tableName = "msgcategory")
public class PMsgCategory {

    /**
     * The database fills this in on insert, so a new object leaves it at 0.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String type;//类别

    @DatabaseField
    private String refId;//关联id

    @DatabaseField
    private String recentMsgId;//最近消息id

    /**
     * Declared as Integer rather than int, so a row may hold NULL here.
     */
    @DatabaseField
    private Integer num;//未阅读消息数

    @DatabaseField
    private Date opertime;//操作时间

    /**
     * Starts at 0, the same default the upgrade from version 1 gives the remind column, so old
     * rows and new rows agree.
     */
    @DatabaseField
    private Integer remind = 0;//提醒设置

    /**
     * Also 0 unless set, so an unsorted row still has a definite order value.
     */
    @DatabaseField
    private Integer seq = 0;//排序

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getRecentMsgId() {
        return recentMsgId;
    }

    public void setRecentMsgId(String recentMsgId) {
        this.recentMsgId = recentMsgId;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Date getOpertime() {
        return opertime;
    }

    public void setOpertime(Date opertime) {
        this.opertime = opertime;
    }

    public Integer getRemind() {
        return remind;
    }

    public void setRemind(Integer remind) {
        this.remind = remind;
    }

}
