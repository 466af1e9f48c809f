/*
 * Opens an encrypted SQLite database through an SQLiteOpenHelper subclass with write-ahead logging
 * enabled. On the first getDatabase call it tries keys from a CipherGenerator up to five times,
 * accepting the first key the corruption check does not reject, and only then opens the writable
 * database. onCreate tells a first creation from a re-creation by a create time stored through
 * DBStatusUtils, and onOpen and close notify DBAdapter. Outcomes are reported through the
 * DBManager statistics interface, and corruption goes to SafeDatabaseErrorHandler, which lets the
 * default handler act and then reports the event.
 */
package com.alibaba.bee.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.bee.CipherGenerator;
import com.alibaba.bee.DBConfigUtils;
import com.alibaba.bee.DBManager;
import com.alibaba.bee.DBStatusUtils;
import com.alibaba.bee.ExceptionUtils;
import com.alibaba.sqlcrypto.DatabaseErrorHandler;
import com.alibaba.sqlcrypto.DefaultDatabaseErrorHandler;
import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.alibaba.sqlcrypto.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public class SafeDBHelper extends SQLiteOpenHelper implements DBHelper<SQLiteDatabase> {
    private static final int MAX_CHECK_TIMES = 5;
    private static final String KEY_DB_CREATE_TIME = "db_create_time_";
    private Context mContextImpl;
    /**
     * Set once checkDatabaseCanOpen has run; because getDatabase is synchronized, the key check
     * runs once per helper instance.
     */
    private boolean mCheckDB;
    private CipherGenerator mGenerator;
    /**
     * elapsedRealtime at the first getDatabase call. onOpen uses it to report open duration and
     * onCreate adds it to its report.
     */
    private long mOpenStartTime;
    private String mPassword;
    private static final String TAG = "SDBHelper";

    public SafeDBHelper(Context context, String name) {
        // The schema version is fixed at 1 and onUpgrade is empty; corruption handling is bound to
        // this database name.
        super(context, name, null, 1, new SafeDatabaseErrorHandler(name));
        mContextImpl = context;
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public final boolean isCrypto() {
        return true;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // A stored create time of 0 means none is recorded. Stamping it here makes a later
        // onCreate for the same name count as a re-creation.
        if (DBStatusUtils.getDbCreateTime(mContextImpl, getDatabaseName()) == 0) {
            DBStatusUtils.markDbCreateTime(mContextImpl, getDatabaseName());
            long now = System.currentTimeMillis();
            DBManager.getInstance().getDBStatisticInterface().trace("BeeDb", "", String.format("SafeDBHelper.db onOpen,markCreate:%s,now=%s", getDatabaseName(), now));
        }
        // Both DBAdapter overloads are notified, the second with elapsed milliseconds; for
        // example, a start at 1000 and an open at 1250 give 250.
        DBAdapter.onOpen(getDatabaseName());
        DBAdapter.onOpen(getDatabaseName(), SystemClock.elapsedRealtime() - mOpenStartTime);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            if (mContextImpl != null) {
                String dbName = getDatabaseName();
                File file = mContextImpl.getDatabasePath(dbName);
                long createTime = DBStatusUtils.getDbCreateTime(mContextImpl, dbName);
                long now = System.currentTimeMillis();
                HashMap<String, String> data = new HashMap<>();
                data.put("dbName", getDatabaseName());
                data.put("createTime", String.valueOf(createTime));
                data.put("now", String.valueOf(now));
                data.put("openTime", String.valueOf(mOpenStartTime));
                if (file.exists()) {
                    data.put("fileLength", String.valueOf(file.length()));
                    data.put("fileModify", String.valueOf(file.lastModified()));
                }
                if (createTime != 0) {
                    //reset table status if necessary.
                    DBManager.getInstance().getDBStatisticInterface().customEvent("bee_db_recreate", data);
                    DBManager.getInstance().getDBStatisticInterface().trace("BeeDb", "", String.format("SafeDBHelper.db recreate:%s,createTime=%s,now=%s,openTime=%s,stack=%s", getDatabaseName(), createTime, now, mOpenStartTime, Log.getStackTraceString(new Throwable())));

                    if (DBConfigUtils.isCheckDbTable()) {
                        ExceptionUtils.markDbRecreate(getDatabaseName());
                    }

                    if (DBConfigUtils.isResetTableStatus()) {
                        DBManager.getInstance().resetTableStatus();
                    }

                    DBAdapter.onRecreate(dbName);

                    HashMap<String, String> info = new HashMap<>(data);
                    info.put("event", "bee_db_recreate");
                    DBManager.getInstance().getDBStatisticInterface().alarm(false, info);
                } else {
                    DBManager.getInstance().getDBStatisticInterface().trace("BeeDb", "", String.format("SafeDBHelper.db onCreate:%s,createTime=%s,now=%s", getDatabaseName(), createTime, now));
                }

                // Stamped after the reports so they carry the earlier create time.
                DBStatusUtils.markDbCreateTime(mContextImpl, dbName);
            }
        } catch (Exception e) {
            // Failures are only traced; the open goes on because onCreate builds no schema.
            DBManager.getInstance().getDBStatisticInterface().trace("BeeDb", "", "SafeDBHelper.onCreate fail:" + Log.getStackTraceString(e));
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public synchronized void close() {
        // DBAdapter is notified only after the helper has closed its database.
        super.close();
        DBAdapter.onClose(super.getDatabaseName());
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {

    }

    public synchronized void setCipherGenerator(CipherGenerator generator) {
        mGenerator = generator;
    }

    @Override
    public synchronized SQLiteDatabase getDatabase() {
        // On the first call only, the open is timed and a working key is chosen before
        // getWritableDatabase opens with that password.
        if (!mCheckDB) {
            mOpenStartTime = SystemClock.elapsedRealtime();
            checkDatabaseCanOpen();
            mCheckDB = true;
        }
        return getWritableDatabase();
    }

    /**
     * Keeps a copy of the key so getPassword can return it.
     */
    @Override
    public void setPassword(String password) {
        mPassword = password;
        super.setPassword(password);
    }

    /**
     * Each attempt asks the generator for a key, applies it, and stops at the first one
     * isDatabaseCorrupt does not reject. A failed attempt with a DefaultCipherGenerator resets its
     * abi and sets retry. For example, if the third key works, the loop stops at i=2 with isHit
     * and retry both true, so the regenerate event is sent but no alarm. If all five fail, isHit
     * stays false and the alarm fires.
     */
    private void checkDatabaseCanOpen() {
        boolean retry = false;
        boolean hasHit = false;
        boolean isHit = false;
        String cachePhoneInfo = null;
        if (mGenerator instanceof DefaultCipherGeneratorV2) {
            cachePhoneInfo = ((DefaultCipherGeneratorV2) mGenerator).getCachePhoneInfo();
        }
        String abiList = null;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContextImpl);
        String lastAbi = null;
        if (sp != null) {
            lastAbi = sp.getString("dt_default_db_abi", null);
        }

        // The DefaultCipherGenerator class monitor serializes this loop across all helper
        // instances.
        synchronized (DefaultCipherGenerator.class) {
            for (int i = 0; i < MAX_CHECK_TIMES; i++) {
                if (mGenerator != null) {
                    String cipherGenerator =  mGenerator.generate();
                    if(mGenerator instanceof DefaultCipherGenerator) {
                        // hasHit keeps the value from the last attempt made with a
                        // DefaultCipherGenerator.
                        hasHit = ((DefaultCipherGenerator)mGenerator).hasHit();
                    }
                    setPassword(cipherGenerator);
                    if (isDatabaseCorrupt()) {
                        Log.w(TAG, "check db cipher regenerate " + i);
                        if (mGenerator instanceof DefaultCipherGenerator) {
                            ((DefaultCipherGenerator) mGenerator).resetAbi();
                            retry = true;
                        }
                        isHit = false;
                    } else {
                        Log.d(TAG, "check db cipher hit");
                        hit();
                        isHit = true;
                        break;
                    }

                } else {
                    // With no generator the loop stops at once with an empty password and isHit
                    // false, so an alarm follows.
                    DebugTools.throwExceptionWhenInDebug("Cipher generator should not be null.");
                    isHit = false;
                    setPassword("");
                    break;
                }
            }
        }
        HashMap<String, String> info = new HashMap<>();
        info.put("dbName", getDatabaseName());
        info.put("hasHit", String.valueOf(hasHit));
        info.put("isHit", String.valueOf(isHit));
        // The regenerate event is sent only when a DefaultCipherGenerator attempt failed. The
        // alarm below fires whenever no key was accepted, including when there is no generator.
        if (retry) {
            DBManager.getInstance().getDBStatisticInterface().customEvent("bee_db_cipher_regenerate", info);
        }

        if (Build.SUPPORTED_ABIS != null) {
            abiList = Arrays.toString(Build.SUPPORTED_ABIS);
        }

        DBManager.getInstance().getDBStatisticInterface().trace("BeeDb", "", String.format("[%s]SafeDBHelper.checkDatabaseCanOpen:db=%s,hasHit=%s,isHit=%s,defaultAbi=%s,abiList=%s", Thread.currentThread().getId(), getDatabaseName(), hasHit, isHit, lastAbi, abiList));

        if (!isHit) {
            HashMap<String, String> infoForAlarm = new HashMap<>(info);
            // Only a flag is added; the cached phone info itself is not reported.
            if (!TextUtils.isEmpty(cachePhoneInfo)) {
                infoForAlarm.put("hasCachePhoneInfo", "true");
            }
            infoForAlarm.put("event", "bee_db_cipher_regenerate");
            DBManager.getInstance().getDBStatisticInterface().alarm(false, infoForAlarm);
        }
    }

    /**
     * Tells a DefaultCipherGenerator that its current key worked; other generators get no
     * callback.
     */
    private void hit() {
        if (mGenerator instanceof DefaultCipherGenerator) {
            ((DefaultCipherGenerator) mGenerator).hit();
        }
    }

    public String getPassword() {
        return mPassword;
    }

    /**
     * DBAdapter hears of the corruption before DefaultDatabaseErrorHandler handles it and of the
     * deletion after. The statistics follow with isSafe set to true.
     */
    public static class SafeDatabaseErrorHandler implements DatabaseErrorHandler {
        private DefaultDatabaseErrorHandler mErrorHandler = new DefaultDatabaseErrorHandler();
        private String mDBName;

        public SafeDatabaseErrorHandler(String dbName) {
            mDBName = dbName;
        }

        @Override
        public void onCorruption(SQLiteDatabase dbObj) {
            DBAdapter.onCorruption(mDBName);
            mErrorHandler.onCorruption(dbObj);
            DBAdapter.onDelete(mDBName);

            HashMap<String, String> info = new HashMap<>();
            info.put("dbName", mDBName);
            info.put("isSafe", String.valueOf(true));
            DBManager.getInstance().getDBStatisticInterface().customEvent("bee_db_corruption", info);
            HashMap<String, String> dataForAlarm = new HashMap<>(info);
            dataForAlarm.put("event", "bee_db_corruption");
            DBManager.getInstance().getDBStatisticInterface().alarm(false, dataForAlarm);

            DBManager.getInstance().getDBStatisticInterface().trace("BeeDb", "", String.format("SafeDBHelper.onCorruption :%s", mDBName));
        }
    }

}
