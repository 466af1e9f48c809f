/*
 * Decides whether a push message id is new by remembering seen ids in memory and saving them to a
 * database table, so ids stored earlier are recognized when the map is rebuilt. The first accepts
 * call lazily loads ids received within the expiry window and deletes older rows. Each accepted id
 * goes into the map and into a queue, and the queue is written in one transaction about three
 * seconds after its first entry. The instance monitor guards the map, pendingEntries guards the
 * queue, and dbLock serializes database reads and writes.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alibaba.android.mozisdk.mozi.model.PushMessageEntry;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.TimeUtil;
import com.alibaba.bee.DBManager;
import com.alibaba.bee.impl.table.BaseTableEntry;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import android.annotation.NonNull;
import unnamed.StringFilter2;

public class DuplicateMessageFilter implements StringFilter2 {
    public static final String LOG_TAG = "PushFilter";

    /**
     * max age of the message ids loaded from the database; older ids are deleted
     *
     * unit: milliseconds
     */
    public static final long EXPIRY_MS = 3600000;  // 1 hour

    /**
     * Both clauses bind the same cutoff value, so a row whose receiveTime equals the cutoff is
     * neither loaded nor deleted.
     */
    public static final class WhereClauses {
        public static final String RECEIVED_AFTER = "receiveTime > ? ";
        public static final String RECEIVED_BEFORE = "receiveTime < ? ";
    }

    /**
     * This is the delay between the first entry entering an empty queue and the batch write.
     */
    public static final long FLUSH_DELAY_MS = 3 * 1000;
    public static final String TABLE_NAME = "mcs_push_messages";

    public List<PushMessageEntry> pendingEntries = new LinkedList<>();
    public Object dbLock = new Object();

    public Context context;

    /**
     * Stays null until the first accepts call and is keyed by message id. After loading, entries
     * are only added, never removed.
     */
    public Map<String, PushMessageEntry> entryCache;

    /**
     * The window passed to loadRecentIds, set from EXPIRY_MS in the constructor.
     */
    public long expiryMillis;

    public DBManager dbManager;

    public DuplicateMessageFilter(Context context) {
        this.context = context;
        expiryMillis = EXPIRY_MS;
    }

    @Override
    public boolean accepts(String messageId) {
        /**
         * accepted if:
             the ID has not already been seen

         when ID is accepted:
             add a new ID and queue it for saving
         */

        synchronized (this){
            // Loading happens inside the instance lock, so concurrent first calls wait and the
            // table is read only once.
            if (entryCache == null) {
                entryCache = loadRecentIds(expiryMillis);
            }

            // The id is put into the map before it is saved, so a repeat that arrives before the
            // flush is still rejected.
            if (!entryCache.containsKey(messageId)) {
                // accepted
                PushMessageEntry entry = new PushMessageEntry();
                entry.messageId = messageId;
                // Server time is used here, the same clock as the cutoff in loadRecentIds, so
                // saved times and the cutoff compare consistently.
                entry.receiveTime = TimeUtil.getServerTimeMillis();

                entryCache.put(messageId, entry);
                queueForSave(entry);
                return true;
            }

            DDLog.info(LOG_TAG, "receive push message duplicated: " + messageId);
            return false;
        }
    }

    public final DBManager getDbManager() {
        // Lazy init is not locked here, but both shown database callers reach this method while
        // holding dbLock.
        if (dbManager == null) {
            dbManager = DBManager.getInstance();
            dbManager.init(context);
        }
        return dbManager;
    }

    @NonNull
    public final Map<String, PushMessageEntry> loadRecentIds(long maxAgeMillis) {
        synchronized (dbLock) {
            Map<String, PushMessageEntry> result;

            result = new HashMap<>();
            // For example, server time 10,000,000 and maxAge 3,600,000 give "6400000". Rows
            // received after that are loaded, and rows received before it are deleted.
            String epochString = String.valueOf(TimeUtil.getServerTimeMillis() - maxAgeMillis);
            Cursor cursor = null;
            try {
                cursor = getDbManager().query(
                    TABLE_NAME,
                    PushMessageEntry.class,
                    PushMessageEntry.class.getSimpleName(),
                    BaseTableEntry.getColumnNames(PushMessageEntry.class),
                    WhereClauses.RECEIVED_AFTER,
                    new String[]{epochString},
                    null,
                    null);

                PushMessageEntry entry;
                while (cursor.moveToNext()) {
                    entry = new PushMessageEntry();
                    entry.fillWithCursor(cursor);
                    result.put(entry.messageId, entry);
                }
                // Old rows are deleted only after the recent ones have been read, within the same
                // dbLock hold.
                getDbManager().delete(TABLE_NAME,
                    PushMessageEntry.class,
                    PushMessageEntry.class.getSimpleName(),
                    WhereClauses.RECEIVED_BEFORE,
                    new String[]{epochString});
            } catch (Throwable tr) {
                // Any failure is logged and whatever was read so far is returned. If the query
                // throws, entryCache becomes an empty non-null map and is not loaded again.
                DDLog.logThrowable(LOG_TAG, tr);
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return result;
        }
    }

    public final void queueForSave(PushMessageEntry entry) {
        if (entry == null) return;

        synchronized (pendingEntries) {
            // Only the entry that makes the queue non-empty schedules a flush; later entries
            // within the delay join that batch. Once the task clears the list, the next entry
            // schedules a new flush.
            boolean willFlush = pendingEntries.isEmpty();

            pendingEntries.add(entry);

            if (willFlush) {
                ThreadExecutor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // The task holds the queue lock while writing, so accepts calls that try
                        // to queue during the write block until it ends.
                        synchronized (pendingEntries) {
                            saveEntries(pendingEntries);
                            pendingEntries.clear();
                        }
                    }
                }, FLUSH_DELAY_MS, TimeUnit.MILLISECONDS);
            }

        }
    }

    public final void saveEntries(List<PushMessageEntry> entries) {
        // An empty list returns without opening a transaction.
        if (CollectionUtils.isEmpty(entries)) {
            return;
        }

        synchronized (dbLock) {
            DBManager dbManager = getDbManager();
            dbManager.beginTransaction(TABLE_NAME);
            try {
                for (PushMessageEntry entry : entries) {
                    ContentValues values = new ContentValues();
                    values.put("messageId", entry.messageId);
                    values.put("receiveTime", Long.valueOf(entry.receiveTime));
                    dbManager.insert(TABLE_NAME, PushMessageEntry.class,
                        PushMessageEntry.class.getSimpleName(), values);
                }
                // This is reached only when every insert finishes. endTransaction in the finally
                // block runs either way.
                dbManager.setTransactionSuccessful(TABLE_NAME);
            } catch (Throwable tr) {
                DDLog.logThrowable(LOG_TAG, tr);
            } finally {
                dbManager.endTransaction(TABLE_NAME);
            }

        }
    }
}
