/*
 * Persists home minutes list pages as string payloads in a per-scope SQLite database, with one row
 * per query in tb_minutes_list_cache. currentScope derives the scope from the account id supplier,
 * and each operation combines that scope with a fixed suffix to name the database, so each scope
 * gets its own file. A length-prefixed cache key maps each query to its row. read, update, write,
 * clear and remove all run under one lock. SQLiteException is logged and swallowed, so callers get
 * null or a no-op instead of an exception.
 */
package com.obtaren.qwnote.paas.home.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.obtaren.qwnote.base.api.AccountStorageScope;
import com.obtaren.qwnote.base.api.QNTrace;
import com.obtaren.qwnote.paas.home.model.MinutesListQuery;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;
import unnamed.CloseHelper;
import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.StringUtils4;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;
import unnamed.StringConcatHelper;

@SourceDebugExtension("SMAP\nMinutesListCacheStore.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesListCacheStore.kt\ncom/obtaren/qwnote/paas/home/data/DatabaseMinutesListCacheStore\n+ 2 ArrayIntrinsics.kt\nkotlin/ArrayIntrinsicsKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,197:1\n26#2:198\n26#2:201\n1855#3,2:199\n1855#3,2:202\n*S KotlinDebug\n*F\n+ 1 MinutesListCacheStore.kt\ncom/obtaren/qwnote/paas/home/data/DatabaseMinutesListCacheStore\n*L\n96#1:198\n165#1:201\n108#1:199,2\n179#1:202,2\n*E\n")
public final class DatabaseMinutesListCacheStore implements MinutesListCacheStore {
    @Deprecated
    @NonNull
    public static final String DB_NAME_SUFFIX = "_minutes_list_cache.db";
    /**
     * The SQL selection "1" is always true and matches every row; update and clear pass the same
     * literal.
     */
    @Deprecated
    @NonNull
    public static final String DELETE_ALL_SELECTION = "1";
    @Deprecated
    @NonNull
    public static final String LOG_MODULE = "MinutesList";
    @Deprecated
    @NonNull
    public static final String LOG_TAG = "ListCache";
    /**
     * read passes the same literal as its row limit. One row is enough because cacheKey has a
     * unique index.
     */
    @Deprecated
    @NonNull
    public static final String SINGLE_ROW_LIMIT = "1";
    /**
     * The placeholder is bound to cacheKey(query) in read and remove.
     */
    @Deprecated
    @NonNull
    public static final String WHERE_CACHE_KEY = "cacheKey=?";
    @NonNull
    private static final Companion Companion = new Companion(null);
    /**
     * The supplier is invoked on every currentScope call rather than once, so the scope follows
     * whichever account it reports at that moment.
     */
    @NonNull
    private final Function0<String> accountIdProvider;
    /**
     * Serialises database access within this instance; another instance would hold a separate
     * lock.
     */
    @NonNull
    private final Object lock = new Object();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public DatabaseMinutesListCacheStore(@NonNull Function0<String> accountIdProvider) {
        this.accountIdProvider = accountIdProvider;
    }

    @Override
    @NonNull
    public String currentScope() {
        // This method takes no lock, because it touches no database.
        return AccountStorageScope.INSTANCE.key(this.accountIdProvider.invoke());
    }

    @Override
    @Nullable
    public String read(@NonNull String scope, @NonNull MinutesListQuery query) {
        synchronized (lock) {
            try {
                // Selects at most one row whose cacheKey equals the query's key. A null cursor is
                // treated as a miss.
                Cursor cursor = DBManager.getInstance().query(databaseName(scope), MinutesListCacheTableEntry.class, MinutesListCacheTableEntry.getTableName(), DatabaseUtils.getColumnNames(MinutesListCacheTableEntry.class), WHERE_CACHE_KEY, new String[]{cacheKey(query)}, null, "1");
                if (cursor == null) {
                    return null;
                }
                String payload = null;
                try {
                    // An empty result or a missing payload column leaves payload null, which
                    // callers see as a cache miss.
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("payload");
                        if (columnIndex >= 0) {
                            payload = cursor.getString(columnIndex);
                        }
                    }
                } catch (Throwable throwable) {
                    // If reading fails, the cursor is closed with the error attached and the error
                    // is rethrown. Only SQLiteException is caught below and turned into null; any
                    // other throwable propagates.
                    CloseHelper.closeFinally(cursor, throwable);
                    throw throwable;
                }
                cursor.close();
                return payload;
            } catch (SQLiteException exception) {
                traceFailure("read", exception);
                return null;
            }
        }
    }

    @Override
    public void update(@NonNull String scope, @NonNull Function1<? super String, String> transform) {
        synchronized (lock) {
            try {
                // Rewritten rows are collected first and written back after the cursor is closed.
                ArrayList<Pair<String, String>> updates = new ArrayList<>();
                // Reads every row in the scope's database, with no selection arguments, no
                // ordering and no limit.
                Cursor cursor = DBManager.getInstance().query(databaseName(scope), MinutesListCacheTableEntry.class, MinutesListCacheTableEntry.getTableName(), DatabaseUtils.getColumnNames(MinutesListCacheTableEntry.class), "1", new String[0], null, null);
                if (cursor != null) {
                    try {
                        int cacheKeyIndex = cursor.getColumnIndexOrThrow("cacheKey");
                        int payloadIndex = cursor.getColumnIndexOrThrow("payload");
                        while (cursor.moveToNext()) {
                            String payload = cursor.getString(payloadIndex);
                            // When transform returns null, that row is left unchanged; any other
                            // value replaces the stored payload, although the private write skips
                            // blank results.
                            String transformed = transform.invoke(payload);
                            if (transformed != null) {
                                String cacheKey = cursor.getString(cacheKeyIndex);
                                updates.add(new Pair<>(cacheKey, transformed));
                            }
                        }
                    } catch (Throwable throwable) {
                        CloseHelper.closeFinally(cursor, throwable);
                        throw throwable;
                    }
                    cursor.close();
                }
                // Each write is a REPLACE keyed by the unique cacheKey, so a row is overwritten
                // rather than duplicated. A failing write is logged inside write and does not stop
                // the remaining rows.
                for (Pair<String, String> update : updates) {
                    write(scope, update.component1(), update.component2());
                }
            } catch (SQLiteException exception) {
                traceFailure("update", exception);
            }
        }
    }

    @Override
    public void write(@NonNull String scope, @NonNull MinutesListQuery query, @NonNull String payload) {
        synchronized (lock) {
            // The private overload takes no lock itself. Here and in update it runs with this lock
            // already held.
            write(scope, cacheKey(query), payload);
        }
    }

    @Override
    public void clear(@NonNull String scope) {
        synchronized (lock) {
            try {
                // Deletes every row in the scope's database; other scopes are untouched.
                DBManager.getInstance().delete(databaseName(scope), MinutesListCacheTableEntry.class, MinutesListCacheTableEntry.getTableName(), "1", new String[0]);
            } catch (SQLiteException exception) {
                traceFailure("clear", exception);
            }
        }
    }

    @Override
    public void remove(@NonNull String scope, @NonNull MinutesListQuery query) {
        synchronized (lock) {
            try {
                // Deletes only the row whose key matches this query. A query with no row deletes
                // nothing.
                DBManager.getInstance().delete(databaseName(scope), MinutesListCacheTableEntry.class, MinutesListCacheTableEntry.getTableName(), WHERE_CACHE_KEY, new String[]{cacheKey(query)});
            } catch (SQLiteException exception) {
                traceFailure("remove", exception);
            }
        }
    }

    // Each part is prefixed with its length so different queries never share a key.
    private final String cacheKey(MinutesListQuery query) {
        // Example: tabId "all", offset "40", pageSize 20 and condition ids ["a1", "b"] give
        // "3:all|2:40|20|2:a1|1:b". Condition ids are appended in list order, so the same ids in
        // another order produce a different key.
        StringBuilder sb = new StringBuilder();
        sb.append(query.getTabId().length());
        sb.append(':');
        sb.append(query.getTabId());
        sb.append('|');
        sb.append(query.getOffset().length());
        sb.append(':');
        sb.append(query.getOffset());
        sb.append('|');
        sb.append(query.getPageSize());
        for (String conditionId : query.getSourceConditionIds()) {
            sb.append('|');
            sb.append(conditionId.length());
            sb.append(':');
            sb.append(conditionId);
        }
        return sb.toString();
    }

    private final String databaseName(String scope) {
        // The scope is combined with DB_NAME_SUFFIX, so each scope maps to its own database name.
        return StringUtils4.withSuffix(scope, DB_NAME_SUFFIX);
    }

    private final void write(String scope, String cacheKey, String payload) {
        // When StringsKt.isBlank(payload) holds, the write is skipped entirely, and any existing row for the
        // key is left as it was.
        if (!StringsKt.isBlank(payload)) {
            SQLiteStatement statement = null;
            try {
                // The statement comes from DatabaseUtils.getReplaceStatement. With the unique
                // index on cacheKey, writing an existing key overwrites that row.
                statement = DBManager.getInstance().compileStatement(databaseName(scope), MinutesListCacheTableEntry.class, DatabaseUtils.getReplaceStatement(MinutesListCacheTableEntry.class, MinutesListCacheTableEntry.getTableName()));
                MinutesListCacheTableEntry entry = new MinutesListCacheTableEntry();
                entry.cacheKey = cacheKey;
                entry.payload = payload;
                // Each successful write stamps the row with the current wall-clock time in
                // milliseconds.
                entry.updatedAt = System.currentTimeMillis();
                entry.bindArgs(statement);
                statement.execute();
            } catch (SQLiteException exception) {
                traceFailure("write", exception);
            } finally {
                // The statement is closed whether execute succeeded or failed, and also when
                // compileStatement itself threw before assigning it.
                if (statement != null) {
                    statement.close();
                }
            }
        }
    }

    private final void traceFailure(String operation, SQLiteException exception) {
        // Reports through QNTrace under LOG_MODULE and LOG_TAG, tagged with the name of the
        // operation that failed.
        QNTrace.w(LOG_MODULE, LOG_TAG, StringConcatHelper.concat3("[", operation, "] ").append(exception.getMessage()).toString());
    }
}
