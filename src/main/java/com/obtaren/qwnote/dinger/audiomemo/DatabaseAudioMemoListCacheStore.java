/*
 * Caches one list payload string per account scope and per query shape, keeping a separate SQLite
 * database for each scope. The read, write and remove methods all hold the same per-instance lock,
 * so calls on one instance never overlap. Each call builds a key from page size and the
 * exclude-empty flag and addresses a single row through the cacheKey=? clause. A SQLiteException
 * is logged through traceFailure and swallowed: read then returns null, and write or remove simply
 * do nothing.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.obtaren.qwnote.base.api.AccountStorageScope;
import com.obtaren.qwnote.iot.util.DingerTraceUtils;

import kotlin.text.StringsKt;

import android.annotation.Nullable;
import android.annotation.NonNull;
import kotlin.jvm.functions.Function0;

public final class DatabaseAudioMemoListCacheStore implements AudioMemoListCacheStore {

    @NonNull
    public static final String DB_NAME_SUFFIX = "_audio_memo_list_cache.db";
    @NonNull
    public static final String LOG_TAG = "AudioMemoListCache";
    @NonNull
    public static final String PAGE_SIZE_KEY_PREFIX = "page_size_";
    @NonNull
    public static final String EXCLUDE_EMPTY_KEY_PREFIX = "exclude_empty_";
    @NonNull
    public static final String UNSPECIFIED = "unspecified";
    @NonNull
    public static final String WHERE_CACHE_KEY = "cacheKey=?";
    @NonNull
    public static final String SINGLE_ROW_LIMIT = "1";

    @NonNull
    private final Object lock = new Object();
    @NonNull
    private final Function0<String> accountIdProvider;

    public DatabaseAudioMemoListCacheStore(@NonNull Function0<String> accountIdProvider) {
        this.accountIdProvider = accountIdProvider;
    }

    @NonNull
    @Override
    public String currentScope() {
        // The provider is invoked on every call, so after an account switch the next call returns
        // the new account's scope.
        return AccountStorageScope.INSTANCE.key(this.accountIdProvider.invoke());
    }

    @Nullable
    @Override
    public String read(@NonNull String scope, int pageSize, @Nullable Boolean excludeEmptySummary) {
        synchronized (this.lock) {
            try {
                // The limit of "1" with no ordering returns at most one matching row, and which
                // row is unspecified if more than one matches.
                final Cursor cursor = DBManager.getInstance().query(
                        databaseName(scope),
                        AudioMemoListCacheTableEntry.class,
                        AudioMemoListCacheTableEntry.getTableName(),
                        DatabaseUtils.getColumnNames(AudioMemoListCacheTableEntry.class),
                        WHERE_CACHE_KEY,
                        new String[]{cacheKey(pageSize, excludeEmptySummary)},
                        null,
                        SINGLE_ROW_LIMIT);
                // A null cursor, a missing row and a missing payload column all come back as null,
                // the same result as a cache miss.
                if (cursor == null) {
                    return null;
                }
                try {
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    final int columnIndex = cursor.getColumnIndex("payload");
                    if (columnIndex < 0) {
                        return null;
                    }
                    return cursor.getString(columnIndex);
                } finally {
                    // Closed in finally so the cursor is released even when getString throws.
                    cursor.close();
                }
            } catch (SQLiteException e) {
                traceFailure("read", e);
                return null;
            }
        }
    }

    @Override
    public void write(@NonNull String scope, int pageSize, @Nullable Boolean excludeEmptySummary, @NonNull String payload) {
        synchronized (this.lock) {
            // Blank payloads are never cached.
            if (StringsKt.isBlank(payload)) {
                return;
            }
            // Left null until compiled, so the finally block closes only a statement that was
            // actually created.
            SQLiteStatement sQLiteStatement = null;
            try {
                try {
                    sQLiteStatement = DBManager.getInstance().compileStatement(databaseName(scope),
                            AudioMemoListCacheTableEntry.class,
                            DatabaseUtils.getReplaceStatement(AudioMemoListCacheTableEntry.class, AudioMemoListCacheTableEntry.getTableName()));
                    final AudioMemoListCacheTableEntry cacheEntry = new AudioMemoListCacheTableEntry();
                    cacheEntry.cacheKey = cacheKey(pageSize, excludeEmptySummary);
                    cacheEntry.payload = payload;
                    // Wall-clock time, so it can move backwards if the device clock is changed.
                    cacheEntry.updatedAt = System.currentTimeMillis();
                    // Arguments must be bound before execute, or the statement would run with
                    // unbound parameters.
                    cacheEntry.bindArgs(sQLiteStatement);
                    sQLiteStatement.execute();
                } catch (SQLiteException e) {
                    traceFailure("write", e);
                }
            } finally {
                if (sQLiteStatement != null) {
                    sQLiteStatement.close();
                }
            }
        }
    }

    @Override
    public void remove(@NonNull String scope, int pageSize, @Nullable Boolean excludeEmptySummary) {
        synchronized (this.lock) {
            try {
                // Deleting a key that has no row is not an error and leaves the database
                // unchanged.
                DBManager.getInstance().delete(
                        databaseName(scope),
                        AudioMemoListCacheTableEntry.class,
                        AudioMemoListCacheTableEntry.getTableName(),
                        WHERE_CACHE_KEY,
                        new String[]{cacheKey(pageSize, excludeEmptySummary)});
            } catch (SQLiteException e) {
                traceFailure("remove", e);
            }
        }
    }

    @NonNull
    private String databaseName(@NonNull String scope) {
        // For example, scope "abc" gives the file "abc_audio_memo_list_cache.db", so every scope
        // gets its own database file.
        return scope + DB_NAME_SUFFIX;
    }

    @NonNull
    private String cacheKey(int pageSize, @Nullable Boolean excludeEmptySummary) {
        // For pageSize 20 and true the key is "page_size_20_exclude_empty_true"; false and null
        // give "..._false" and "..._unspecified", three distinct keys per page size.
        final StringBuilder sb = new StringBuilder();
        sb.append(PAGE_SIZE_KEY_PREFIX);
        sb.append(pageSize);
        sb.append("_");
        sb.append(EXCLUDE_EMPTY_KEY_PREFIX);
        sb.append(excludeEmptySummary == null ? UNSPECIFIED : excludeEmptySummary);
        return sb.toString();
    }

    private void traceFailure(@NonNull String phase, @NonNull SQLiteException e) {
        // Produces a line such as "[write] <message>"; a null exception message is appended as the
        // text "null".
        DingerTraceUtils.i(LOG_TAG, new StringBuilder("[").append(phase).append("] ").append(e.getMessage()).toString());
    }
}
