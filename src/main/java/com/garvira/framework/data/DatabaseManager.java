/*
 * Keeps one shared BaseDatabaseHelper and one MemberDatabaseHelper, creating each lazily with
 * double-checked locking on its class object. The member helper is tied to a database name and is
 * rebuilt when a different name is asked for.
 */
package com.garvira.framework.data;

import com.garvira.framework.data.base.BaseDatabaseHelper;
import com.garvira.framework.data.member.MemberDatabaseHelper;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.StringUtil;

public final class DatabaseManager {

    /**
     * volatile so that a helper built inside the lock is seen fully built by threads that read it
     * without locking.
     */
    static private volatile BaseDatabaseHelper baseHelper;
    static private volatile MemberDatabaseHelper memberHelper;

    public static BaseDatabaseHelper getBaseHelper() {
        if (baseHelper == null) {
            synchronized (BaseDatabaseHelper.class) {
                if (baseHelper == null)
                    baseHelper = new BaseDatabaseHelper(Constants.TYPE_ONE);
            }
        }
        return baseHelper;
    }

    public static MemberDatabaseHelper getMemberHelper(String dbName) {
        if (StringUtil.isUsableString(dbName)) {
            if (memberHelper == null || (!memberHelper.dbName.equals(dbName))) {
                synchronized (MemberDatabaseHelper.class) {
                    if (memberHelper == null || (!memberHelper.dbName.equals(dbName))) {
                        memberHelper = new MemberDatabaseHelper(dbName, Constants.TYPE_FOUR);
                    }
                }
            }
        }
        // When dbName fails StringUtil.isUsableString, nothing is built and the current helper is
        // returned, which may still be null.
        return memberHelper;
    }
}
