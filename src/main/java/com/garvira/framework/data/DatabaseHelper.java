/*
 * Extends ORMLite's SQLite open helper so each subclass opens a named, versioned database using
 * AppContext.instance and hands out DAOs. A DAO is given only for an entity whose package name
 * begins with the concrete helper's package. A mismatch, or a SQLException from ORMLite, ends in a
 * RuntimeException.
 */
package com.garvira.framework.data;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.garvira.framework.util.AppContext;

import java.sql.SQLException;

public abstract class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public final <D extends Dao<T, ?>, T> D getEntityDao(Class<T> clazz) {

        String packageName = clazz.getPackage().getName();
        String daoPackageName = getClass().getPackage().getName();
        if (!packageName.startsWith(daoPackageName)) {
            throw new RuntimeException("Entity:" + clazz.getName() + " cann't be operated by " + getClass().getName());
        }
        try {
            return super.getDao(clazz);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gives the same result as getEntityDao, including its package check.
     */
    public final <D extends Dao<T, ?>, T> D getTableDao(Class<T> clazz) {
        return getEntityDao(clazz);
    }

    public DatabaseHelper(String dbName, Integer dbVersion) {
        super(AppContext.instance, dbName, null, dbVersion);
    }
}
