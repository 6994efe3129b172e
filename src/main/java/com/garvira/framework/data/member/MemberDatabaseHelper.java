/*
 * Opens a per-user database under the given name and keeps that name in dbName. A new file gets
 * all eight member tables. An older file is brought up to date by onUpgrade, whose version-keyed
 * steps add to each other. A SQLException from table work is printed and not rethrown.
 */
package com.garvira.framework.data.member;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.garvira.framework.data.DatabaseHelper;
import com.garvira.framework.data.member.model.PChatRoom;
import com.garvira.framework.data.member.model.PGrpMsg;
import com.garvira.framework.data.member.model.PM2mMsg;
import com.garvira.framework.data.member.model.PMember;
import com.garvira.framework.data.member.model.PMessage;
import com.garvira.framework.data.member.model.PMsgCategory;
import com.garvira.framework.data.member.model.PNotification;
import com.garvira.framework.data.member.model.PSetting;

import java.sql.SQLException;

public class MemberDatabaseHelper extends DatabaseHelper {

    /**
     * DatabaseManager compares this name with the requested one to decide whether the cached
     * helper can be reused.
     */
    public String dbName;

    public MemberDatabaseHelper(String dbName, Integer dbVersion) {
        super(dbName, dbVersion);
        this.dbName = dbName;
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, PMember.class);
            TableUtils.createTable(connectionSource, PM2mMsg.class);
            TableUtils.createTable(connectionSource, PMsgCategory.class);
            TableUtils.createTable(connectionSource, PChatRoom.class);
            TableUtils.createTable(connectionSource, PGrpMsg.class);
            TableUtils.createTable(connectionSource, PNotification.class);
            TableUtils.createTable(connectionSource, PMessage.class);
            TableUtils.createTable(connectionSource, PSetting.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldv, int newv) {
        // Files at version 1 lose the GrpMsg rows whose type is "remindtext" and gain the
        // msgcategory.remind column, which defaults to 0 just as PMsgCategory.remind does.
        if (oldv == 1) {
            String whereClause = "type=?";
            String[] whereArgs = {"remindtext"};
            sqLiteDatabase.delete("GrpMsg", whereClause, whereArgs);
            sqLiteDatabase.execSQL("ALTER TABLE msgcategory ADD remind INTEGER DEFAULT 0");
            System.out.println("*****************************");
        }
        // These blocks are not exclusive: from version 1 all three run, from version 2 the last
        // two run, and from version 3 only the last one runs.
        if (oldv <= 2) {
            try {
                // Dropping the table with errors ignored and then recreating it discards every
                // stored notification row, so the table is rebuilt from the current PNotification
                // fields.
                TableUtils.dropTable(connectionSource, PNotification.class, true);
                TableUtils.createTable(connectionSource, PNotification.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (oldv <= 3) {
            try {
                // Adds the two tables that onCreate makes but that files at version 3 or below
                // lack.
                TableUtils.createTable(connectionSource, PMessage.class);
                TableUtils.createTable(connectionSource, PSetting.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
