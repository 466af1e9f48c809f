/*
 * Base for data sources over a DBManager database. Each instance picks its DBManager once, in the
 * constructor, and subclasses choose the database and table name by overriding getDatabaseName and
 * getDataSourceName, which hasRow, the statement compilers and getContentUri all read. Static
 * helpers build database file names and turn objects into bytes and back. A static lowStorageMode
 * flag, shared by all instances, gates the free-space check in checkStorageLow.
 */
package com.alibaba.android.dingtalkbase.db;

import android.database.Cursor;
import android.net.Uri;

import com.alibaba.android.dingtalkbase.consts.MemoryConstants;
import com.alibaba.android.dingtalkbase.utils.DBManagerUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.bee.DBManager;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.TableEntry;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.utils.AndroidTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import unnamed.AuthServiceWrapper;
import unnamed.DatabaseNameProvider;
import unnamed.ServiceLocator3;

public abstract class AbsDataSource {
    public static final String DATA_SOURCE_NAME = "DataSource";
    public static final String AUTHORITY = "authority.com.alibaba.android.babylon";
    /**
     * Both limits are computed in int and then widened to long: 2 * 1048576 = 2097152 bytes here,
     * and 52428800 bytes for the maximum.
     */
    public static final long MIN_SPACE_BYTES = 2 * MemoryConstants.MB;
    public static final long MAX_SPACE_BYTES = 50 * MemoryConstants.MB;
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Static, so one flag covers every data source; checkStorageLow only ever clears it.
     */
    public static boolean lowStorageMode = false;

    public DBManager dbManager;
    public Uri tableUri = null;

    public AbsDataSource() {
        // Runs before dbManager is chosen. Outside the main process, or when IMEngine.isEngineStarted() is
        // false, the process-wide DBManager instance is used instead of the engine's.
        ServiceLocator3.getInstance().init();
        if (Doraemon.isMainProcess() && IMEngine.isEngineStarted()) {
            dbManager = IMEngine.getService(DBManager.class);
        } else {
            dbManager = DBManager.getInstance();
        }
    }

    public static String getDefaultDatabaseName() {
        return StringUtils.concat2(DatabaseNameProvider.getName(), ".db");
    }

    public static String getOpenIdDatabaseName() {
        long openId = AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
        // A non-positive openId is traced but still used, so an openId of 0 yields "0.db", while
        // 12345 yields "12345.db".
        if (openId <= 0L) {
            TraceUtils.trace("dingtalkbase", "DataSource",
                    StringUtils.concat2("[getDingTalkDatabaseNameV2]invalidate openId:", String.valueOf(openId)));
        }
        return StringUtils.concat2(String.valueOf(openId), ".db");
    }

    /**
     * 获取imEngineId
     *
     * @return 引擎id
     */
    public static String getImEngineId() {
        return IMEngine.getEngineId();
    }

    public String getDataSourceName() {
        return AbsDataSource.class.getName();
    }

    /**
     * Subclasses override this to target another database; hasRow and both statement compilers
     * follow whatever it returns.
     */
    public String getDatabaseName() {
        return getDefaultDatabaseName();
    }

    public static String toStringOrEmpty(Object o) {
        return o == null ? "" : o.toString();
    }

    /**
     * The replace and update variants both compile against getDatabaseName() for the given entry
     * class; the caller owns the statement and should release it through closeStatement.
     */
    public SQLiteStatement compileStatement(String table, Class<? extends BaseTableEntry> clazz) {
        return DBManagerUtils.compileReplaceStatement(dbManager, getDatabaseName(), table, clazz);
    }

    public SQLiteStatement compileStatementAlt(String table, Class<? extends BaseTableEntry> clazz) {
        return DBManagerUtils.compileUpdateStatement(dbManager, getDatabaseName(), table, clazz);
    }

    public void closeStatement(SQLiteStatement statement) {
        if (statement != null) {
            statement.close();
        }
    }

    /**
     * whereClause must be non-empty, since it is spliced in directly after WHERE, while whereArgs
     * fill its placeholders. LIMIT 0,1 fetches at most one row, so the query stops at the first
     * match.
     */
    public boolean hasRow(Class<? extends TableEntry> clazz, String table, String whereClause, String[] whereArgs) {
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        builder.append("SELECT _ID FROM ");
        builder.append(table).append(" WHERE ");
        builder.append(whereClause);
        builder.append(" LIMIT 0,1");
        int count = 0;
        Cursor cursor = dbManager.queryRaw(getDatabaseName(), clazz, builder.toString(), whereArgs);
        // A null cursor is treated as no match, so the method returns false.
        if (cursor != null) {
            if (cursor.moveToNext()) {
                count = 1;
            }
            cursor.close();
        }
        return count > 0;
    }

    public static byte[] serialize(Object obj) {
        if (obj == null) return null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // ObjectOutputStream buffers its output, so it is closed before toByteArray() to flush
            // the object data into bos. An object that is not Serializable raises an IOException,
            // and the method returns null.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.close();
            bos.close();
            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static Object deserialize(byte[] bytes) {
        if (bytes == null) return null;
        Object result = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bis);
            // If a close call fails after readObject succeeds, the catch leaves result as it is,
            // so the object read is still returned.
            result = ois.readObject();
            ois.close();
            bis.close();
        } catch (Exception e) {
            // unreadable data yields null
        }
        return result;
    }

    public Uri getContentUri() {
        Uri uri = tableUri;
        if (uri == null) {
            uri = Uri.withAppendedPath(CONTENT_URI, getDataSourceName());
            tableUri = uri;
        }
        return uri;
    }

    /**
     * Hysteresis: while the flag is set, a reading of at most 2 MB reports low storage. A reading
     * above 50 MB clears the flag. A reading in between, such as 10 MB, returns false but keeps
     * the flag set, so the check runs again next time.
     */
    public boolean checkStorageLow() {
        if (!lowStorageMode) {
            return false;
        }
        long availableSpaceBytes = AndroidTools.a();
        if (availableSpaceBytes <= MIN_SPACE_BYTES) {
            return true;
        } else if (availableSpaceBytes > MAX_SPACE_BYTES) {
            lowStorageMode = false;
        }
        return false;
    }

    /**
     * keyValue is the SQL keyword to append; orderBy is a numeric code, 1 for ASC and 2 for DESC.
     */
    public enum OrderBy {
        ASC(1, "ASC"),
        DESC(2, "DESC");

        private int orderBy;

        private String keyValue;

        OrderBy(int orderBy, String keyValue) {
            this.orderBy = orderBy;
            this.keyValue = keyValue;
        }

        public String keyValue() {
            return this.keyValue;
        }

        public int orderBy() {
            return this.orderBy;
        }
    }
}
