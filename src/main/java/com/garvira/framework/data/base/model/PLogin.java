package com.garvira.framework.data.base.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 登录记录
 */
@DatabaseTable(tableName = "login")
public class PLogin {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String uid;//用户id

    @DatabaseField
    private String token;//登录凭证

    @DatabaseField
    private Date opertime;//登录时间
}
