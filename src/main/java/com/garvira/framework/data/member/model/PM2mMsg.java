package com.garvira.framework.data.member.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 单聊消息
 */
@DatabaseTable(tableName = "M2mMsg")
public class PM2mMsg {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String peer;//对方id

    @DatabaseField
    private String mid;//发送者id

    /**
     * A Constants.ContentType name.
     */
    @DatabaseField
    private String type;//类别

    @DatabaseField
    private String content;//内容

    /**
     * A Constants.Direction name.
     */
    @DatabaseField
    private String direction;//方向

    /**
     * A Constants.ReadState name.
     */
    @DatabaseField
    private String readState;//阅读状态

    /**
     * A Constants.SendState name.
     */
    @DatabaseField
    private String status;//发送状态

    @DatabaseField
    private Date time;//时间

    @DatabaseField
    private Date updateTime;//更新时间
}
