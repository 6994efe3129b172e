/*
 * Opens the database file "Base.db" at the version the caller passes and creates the PLogin table
 * when that file is first created.
 */
package com.garvira.framework.data.base;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.garvira.framework.data.DatabaseHelper;
import com.garvira.framework.data.base.model.PLogin;

import java.sql.SQLException;

public class BaseDatabaseHelper extends DatabaseHelper {

    public BaseDatabaseHelper(Integer dbVersion) {
        super("Base.db", dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, PLogin.class);
        } catch (SQLException e) {
            // A failed table creation is only printed, so the helper still opens without the
            // table.
            e.printStackTrace();
        }
    }

    /**
     * Empty, so raising the version number alters no tables here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }
}
