package com.garvira.framework.data.member.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 会员
 */
@DatabaseTable(tableName = "member")
public class PMember {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String uid;//会员id

    @DatabaseField
    private String nickname;//昵称

    @DatabaseField
    private String avatar;//头像

    @DatabaseField
    private Date opertime;//操作时间
}
