/*
 * Records and reads, per database name, the time a database was marked as created. The value is a
 * long in the app's default SharedPreferences, under a key made of KEY_DB_CREATE_TIME plus the
 * name.
 */
package com.alibaba.bee;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import unnamed.StringConcatUtils;

public class DBStatusUtils {

    /**
     * 数据库不存在
     */
    public static final int DB_TIME_NO_EXIST = 0;
    /**
     * 参数无效
     */
    public static final int DB_TIME_INVALID = -1;

    private static final String KEY_DB_CREATE_TIME = "db_create_time_";


    /**
     * 获取数据库重建时间
     * @param context, dbName
     * @return  正常返回重建的UTC时间, 如果因为数据库不存在，有可能返回0，表示数据库肯定不存在；参数无效时返回-1
     */
    public static long getDbCreateTime(Context context, String dbName) {
        // Returns -1 for a null context or empty name, and 0 when nothing is stored. For example,
        // the name "msg" reads the key db_create_time_msg and yields 0 until that key has been
        // written.
        if(context == null || TextUtils.isEmpty(dbName)) {
            return DB_TIME_INVALID;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(preferences != null) {
            String key = KEY_DB_CREATE_TIME + dbName;
            return preferences.getLong(key, DB_TIME_NO_EXIST);
        }
        return DB_TIME_INVALID;
    }

    /**
     * 标记数据表重建UTC时间
     * @param context, dbName
     */
    public static void markDbCreateTime(Context context, String dbName) {
        if(context == null || TextUtils.isEmpty(dbName)) {
            return;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(preferences != null) {
            String key = StringConcatUtils.concat(KEY_DB_CREATE_TIME, dbName);
            // Stores wall-clock milliseconds. apply updates the in-memory preferences at once and
            // writes to disk asynchronously, so a later read in the same process sees the value.
            preferences.edit().putLong(key, System.currentTimeMillis()).apply();
        }
    }
}
