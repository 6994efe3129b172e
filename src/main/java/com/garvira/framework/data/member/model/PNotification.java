package com.garvira.framework.data.member.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 通知
 */
@DatabaseTable(tableName = "notification")
public class PNotification {

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * A Constants.NotificationType name.
     */
    @DatabaseField
    private String type;//类别

    @DatabaseField
    private String refId;//关联id

    @DatabaseField
    private String content;//内容

    /**
     * A Constants.ReadState name.
     */
    @DatabaseField
    private String readState;//阅读状态

    @DatabaseField
    private Date opertime;//操作时间
}
