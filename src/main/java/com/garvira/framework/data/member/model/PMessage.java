package com.garvira.framework.data.member.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 消息
 */
@DatabaseTable(tableName = "message")
public class PMessage {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String msgId;//消息id

    /**
     * A Constants.MessageType name.
     */
    @DatabaseField
    private String type;//类别

    @DatabaseField
    private String content;//内容

    @DatabaseField
    private Date time;//时间
}
