/*
 * Persists DownloadTask records as rows of one table in the shared DBManager, scoped by ownerKey
 * on every call. Each public store operation takes the instance lock, creates the table on first
 * use through ensureTable, then writes ContentValues built by toContentValues or reads rows
 * through queryTasks. Reads fill a BeeDownloadTaskEntry per cursor row and turn it into a
 * DownloadTask, sorted newest updatedAtMillis first. The first instance in the process also
 * initialises DBManager and turns off its crypt setting; later instances reuse it as is.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.dalrinia.mobile.android.base.capabilities.download.BeeDownloadTaskEntry;
import cn.dalrinia.mobile.android.base.download.DownloadStatus;

import com.alibaba.bee.DBManager;
import com.alibaba.bee.impl.table.BaseTableEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DownloadTaskStore implements TaskStore {
    @NonNull
    public static final String DATABASE_NAME = "qwen_work_download";

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Shared by every instance, so DBManager init runs once per process no matter how many stores
     * exist.
     */
    @NonNull
    public static final AtomicBoolean databaseInitialized = new AtomicBoolean(false);

    @NonNull
    public static final Class<BeeDownloadTaskEntry> ENTRY_CLASS = BeeDownloadTaskEntry.class;

    private static final String TABLE_NAME = "tb_download_task";

    /**
     * Takes two status names; getActive passes COMPLETED and CANCELLED, leaving every other
     * status.
     */
    @NonNull
    public static final String where_not_finished = "status NOT IN (?, ?)";

    @NonNull
    public static final String where_task_id = "taskId = ?";

    @NonNull
    public static final String ORDER_BY_UPDATED_DESC = "updatedAtMillis DESC";

    @NonNull
    public final DBManager dbManager;

    @NonNull
    public final String ownerKey;

    /**
     * Per-instance lock; every shown store operation holds it while calling ensureTable and
     * DBManager, which also guards tableCreated.
     */
    @NonNull
    public final Object lock;
    public boolean tableCreated;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
        }
    }

    @Override
    public void save(@NonNull DownloadTask task) {
        synchronized (lock) {
            ensureTable();
            dbManager.replace(ownerKey, ENTRY_CLASS, TABLE_NAME, toContentValues(task));
        }
    }

    @Override
    public void deleteById(@NonNull String taskId) {
        synchronized (lock) {
            ensureTable();
            dbManager.delete(ownerKey, ENTRY_CLASS, TABLE_NAME, where_task_id, new String[]{taskId});
        }
    }

    @Override
    @Nullable
    public DownloadTask findById(@NonNull String taskId) {
        DownloadTask task;
        synchronized (lock) {
            ensureTable();
            // Limit "0, 1" means offset 0 and one row, so the newest matching row is returned, or
            // null when none matches.
            task = CollectionsKt.firstOrNull(queryTasks(where_task_id, new String[]{taskId}, "0, 1"));
        }
        return task;
    }

    @Override
    @NonNull
    public List<DownloadTask> getAll() {
        List<DownloadTask> list;
        synchronized (lock) {
            ensureTable();
            // No selection and no limit: every row of this owner, newest first.
            list = queryTasks(null, null, null);
        }
        return list;
    }

    @Override
    public void deleteAll() {
        synchronized (lock) {
            ensureTable();
            // A null where clause deletes every row in the table for this owner.
            dbManager.delete(ownerKey, ENTRY_CLASS, TABLE_NAME, null, null);
        }
    }

    @Override
    @NonNull
    public List<DownloadTask> getActive() {
        List<DownloadTask> list;
        synchronized (lock) {
            ensureTable();
            list = queryTasks(where_not_finished, new String[]{"COMPLETED", "CANCELLED"}, null);
        }
        return list;
    }

    /**
     * Holds no lock itself and relies on its callers holding lock; if createTable throws, the flag
     * stays false and the next call tries again.
     */
    public final void ensureTable() {
        if (this.tableCreated) {
            return;
        }
        this.dbManager.createTable(this.ownerKey, ENTRY_CLASS, TABLE_NAME);
        this.tableCreated = true;
    }

    public DownloadTaskStore(@NonNull Context context, @NonNull String ownerKey) {
        this.ownerKey = ownerKey;
        DBManager dbManager = DBManager.getInstance();
        this.dbManager = dbManager;
        this.lock = new Object();
        // The shared DBManager is initialised only once per process.
        if (databaseInitialized.compareAndSet(false, true)) {
            // The application context is handed over rather than the caller's own context, since
            // the manager is process-wide.
            this.dbManager.init(context.getApplicationContext());
            this.dbManager.setCryptEnabled(false);
        }
    }

    public final DownloadStatus parseStatus(String rawValue) {
        try {
            // Null becomes the empty string, which valueOf rejects, so null and any name not in
            // DownloadStatus both come back as FAILED.
            return DownloadStatus.valueOf(rawValue == null ? "" : rawValue);
        } catch (IllegalArgumentException unused) {
            return DownloadStatus.FAILED;
        }
    }

    public final List<DownloadTask> queryTasks(String selection, String[] selectionArgs, String limit) {
        // Reads every entry column, ordered by updatedAtMillis descending, with optional selection
        // and limit.
        Cursor cursor = this.dbManager.query(this.ownerKey, ENTRY_CLASS, TABLE_NAME, BaseTableEntry.getColumnNames(ENTRY_CLASS), selection, selectionArgs, ORDER_BY_UPDATED_DESC, limit);
        if (cursor == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList<DownloadTask> arrayList;
        try {
            int count = cursor.getCount();
            // The capacity is clamped to zero, so a negative count can't make the ArrayList
            // constructor throw.
            arrayList = new ArrayList<>(count < 0 ? 0 : count);
            while (cursor.moveToNext()) {
                BeeDownloadTaskEntry beeDownloadTaskEntry = new BeeDownloadTaskEntry();
                beeDownloadTaskEntry.fillWithCursor(cursor);
                arrayList.add(toTask(beeDownloadTaskEntry));
            }
        } catch (Throwable th) {
            // On failure the cursor is closed via closeFinally with the throwable before it
            // propagates; the normal path closes it below.
            try {
                throw th;
            } finally {
                CloseableUtils.closeFinally(cursor, th);
            }
        }
        cursor.close();
        return arrayList;
    }

    public final ContentValues toContentValues(DownloadTask downloadTask) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("taskId", downloadTask.taskId);
        contentValues.put("url", downloadTask.url);
        contentValues.put("fileName", downloadTask.fileName);
        contentValues.put("mimeType", downloadTask.mimeType);
        contentValues.put("destinationKey", downloadTask.destinationKey);
        contentValues.put("downloadedBytes", Long.valueOf(downloadTask.downloadedBytes));
        contentValues.put("totalBytes", Long.valueOf(downloadTask.totalBytes));
        // Status is stored by enum name, which parseStatus reads back.
        contentValues.put("status", downloadTask.status.name());
        contentValues.put("updatedAtMillis", Long.valueOf(downloadTask.updatedAtMillis));
        return contentValues;
    }

    public final DownloadTask toTask(BeeDownloadTaskEntry beeDownloadTaskEntry) {
        String taskId = beeDownloadTaskEntry.taskId;
        String str = beeDownloadTaskEntry.url;
        String str2 = beeDownloadTaskEntry.fileName;
        String str3 = beeDownloadTaskEntry.mimeType;
        String str4 = beeDownloadTaskEntry.destinationKey;
        long j = beeDownloadTaskEntry.downloadedBytes;
        long j2 = beeDownloadTaskEntry.totalBytes;
        // Null strings become empty strings, except mimeType, which stays nullable.
        return new DownloadTask(taskId == null ? "" : taskId, str == null ? "" : str, str2 == null ? "" : str2, str3,
                str4 != null ? str4 : "", j, j2, parseStatus(beeDownloadTaskEntry.status), beeDownloadTaskEntry.updatedAtMillis);
    }

    /**
     * Bit 2 of mask swaps in DATABASE_NAME as the owner key: mask 2 ignores the passed ownerKey,
     * mask 0 keeps it.
     */
    public DownloadTaskStore(Context context, String ownerKey, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? DATABASE_NAME : ownerKey);
    }
}
