package com.garvira.framework.data.member.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 设置
 */
@DatabaseTable(tableName = "setting")
public class PSetting {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(unique = true)
    private String name;//名称

    @DatabaseField
    private String value;//值
}
