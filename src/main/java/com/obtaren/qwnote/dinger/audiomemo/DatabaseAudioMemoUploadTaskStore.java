/*
 * Persists audio memo upload tasks in a SQLite database chosen by account scope, converting
 * between AudioMemoCreateTask objects and AudioMemoUploadTaskTableEntry rows. Public methods that
 * touch the database take the one static DATABASE_LOCK and then call the private *Locked helpers,
 * so all instances serialize their reads and writes through that lock. Reads go through toTask,
 * which maps each column with string, readIntColumn and readLongColumn. Writes go through
 * toTableEntry and a replace statement in saveLocked. A SQLiteException is logged with
 * traceFailure and turned into null, false, or an empty or partial list instead of being thrown.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.obtaren.qwnote.base.api.AccountStorageScope;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import unnamed.CloseHelper;
import unnamed.LogMessageBuilder;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringUtils4;
import unnamed.TraceLog;
import kotlin.jvm.functions.Function0;

@SourceDebugExtension("SMAP\nAudioMemoUploadTaskStore.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AudioMemoUploadTaskStore.kt\ncom/obtaren/qwnote/dinger/audiomemo/DatabaseAudioMemoUploadTaskStore\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 ArrayIntrinsics.kt\nkotlin/ArrayIntrinsicsKt\n*L\n1#1,284:1\n1#2:285\n26#3:286\n*S KotlinDebug\n*F\n+ 1 AudioMemoUploadTaskStore.kt\ncom/obtaren/qwnote/dinger/audiomemo/DatabaseAudioMemoUploadTaskStore\n*L\n131#1:286\n*E\n")
public final class DatabaseAudioMemoUploadTaskStore implements AudioMemoUploadTaskStore {

    @NonNull
    private static final Companion Companion = new Companion();
    @Deprecated
    public static final int COMPLETED_FALSE = 0;
    @Deprecated
    public static final int COMPLETED_TRUE = 1;

    /**
     * Static, so it is shared by all instances; the *Locked helpers assume the caller already
     * holds it.
     */
    @NonNull
    private static final Object DATABASE_LOCK = new Object();
    @Deprecated
    @NonNull
    public static final String DB_NAME_SUFFIX = "_audio_memo_upload.db";

    @Deprecated
    @NonNull
    public static final String LOG_TAG = "AudioMemoUploadTaskStore";
    @Deprecated
    @NonNull
    public static final String SINGLE_ROW_LIMIT = "1";
    @Deprecated
    @NonNull
    public static final String WHERE_AUDIO_PATH = "audioPath=?";
    /**
     * Matches rows that are neither completed nor terminally failed; NULL counts the same as 0 for
     * both flags.
     */
    @Deprecated
    @NonNull
    public static final String WHERE_INCOMPLETE = "(completed IS NULL OR completed=0) AND (terminalFailure IS NULL OR terminalFailure=0)";
    @Deprecated
    @NonNull
    public static final String WHERE_TASK_ID = "taskId=?";
    /**
     * Queried on each currentScope call, so the scope follows whatever account is in effect at
     * that moment.
     */
    @NonNull
    private final Function0<String> accountIdProvider;

    public DatabaseAudioMemoUploadTaskStore(@NonNull Function0<String> accountIdProvider) {
        this.accountIdProvider = accountIdProvider;
    }

    /**
     * The database name is built from the scope plus the suffix, so the scope decides which
     * database a task is read from and written to.
     */
    private final String databaseName(String scope) {
        return StringUtils4.appendSuffix(scope, "_audio_memo_upload.db");
    }

    /**
     * Looks up at most one task whose audioPath equals the given path in the scope's database; the
     * caller must hold DATABASE_LOCK. Returns null when the query fails, yields no cursor or finds
     * no row.
     */
    private final AudioMemoCreateTask findByAudioPathLocked(String scope, String audioPath) {
        String[] selectionArgs = {audioPath};
        Cursor cursor;
        try {
            cursor = DBManager.getInstance().query(this.databaseName(scope), AudioMemoUploadTaskTableEntry.class, AudioMemoUploadTaskTableEntry.getTableName(), DatabaseUtils.getColumnNames(AudioMemoUploadTaskTableEntry.class), "audioPath=?", selectionArgs, null, "1");
        }
        catch(SQLiteException e) {
            this.traceFailure("findByAudioPath", e);
            return null;
        }
        if(cursor == null) {
            return null;
        }
        try {
            AudioMemoCreateTask task;
            try {
                task = cursor.moveToFirst() ? this.toTask(cursor, scope) : null;
            }
            catch(Throwable th) {
                // Close the cursor while keeping the original failure.
                CloseHelper.closeSuppressed(cursor, th);
                throw th;
            }
            cursor.close();
            return task;
        }
        catch(SQLiteException e) {
            this.traceFailure("findByAudioPath", e);
            return null;
        }
    }

    /**
     * Same query shape as findByAudioPathLocked but keyed on taskId; the caller must hold
     * DATABASE_LOCK.
     */
    private final AudioMemoCreateTask findLocked(String scope, String taskId) {
        String[] selectionArgs = {taskId};
        Cursor cursor;
        try {
            cursor = DBManager.getInstance().query(this.databaseName(scope), AudioMemoUploadTaskTableEntry.class, AudioMemoUploadTaskTableEntry.getTableName(), DatabaseUtils.getColumnNames(AudioMemoUploadTaskTableEntry.class), "taskId=?", selectionArgs, null, "1");
        }
        catch(SQLiteException e) {
            this.traceFailure("find", e);
            return null;
        }
        if(cursor == null) {
            return null;
        }
        try {
            AudioMemoCreateTask task;
            try {
                task = cursor.moveToFirst() ? this.toTask(cursor, scope) : null;
            }
            catch(Throwable th) {
                CloseHelper.closeSuppressed(cursor, th);
                throw th;
            }
            cursor.close();
            return task;
        }
        catch(SQLiteException e) {
            this.traceFailure("find", e);
            return null;
        }
    }

    /**
     * Trims the provided account id; a blank result such as "  " yields null, otherwise the
     * AccountStorageScope key for the trimmed id.
     */
    @Override
    @Nullable
    public String currentScope() {
        String accountId = this.accountIdProvider.invoke();
        accountId = kotlin.text.StringsKt.trim(accountId).toString();
        if(accountId.length() <= 0) {
            accountId = null;
        }

        if(accountId != null) {
            return AccountStorageScope.INSTANCE.key(accountId);
        }

        return null;
    }

    /**
     * Uses the scope passed in rather than currentScope, so tasks stored under another scope can
     * still be read.
     */
    @Override
    @Nullable
    public AudioMemoCreateTask find(@NonNull String scope, @NonNull String taskId) {
        synchronized(DatabaseAudioMemoUploadTaskStore.DATABASE_LOCK) {
            return this.findLocked(scope, taskId);
        }
    }

    /**
     * Lists the current scope's incomplete tasks, oldest createdAtMs first, with no row limit. No
     * scope gives an empty list; a SQLiteException thrown partway through iteration returns only
     * the tasks read before it, for example two of five.
     */
    @Override
    @NonNull
    public List<AudioMemoCreateTask> listIncomplete() {
        List result;
        synchronized(DatabaseAudioMemoUploadTaskStore.DATABASE_LOCK) {
            String scope = this.currentScope();
            if(scope == null) {
                result = EmptyList.INSTANCE;
            }
            else {
                List<AudioMemoCreateTask> tasks = new ArrayList<>();
                try {
                    Cursor cursor = DBManager.getInstance().query(this.databaseName(scope), AudioMemoUploadTaskTableEntry.class, AudioMemoUploadTaskTableEntry.getTableName(), DatabaseUtils.getColumnNames(AudioMemoUploadTaskTableEntry.class), "(completed IS NULL OR completed=0) AND (terminalFailure IS NULL OR terminalFailure=0)", new String[0], "createdAtMs ASC", null);
                    if(cursor != null) {
                        try {
                            while(cursor.moveToNext()) {
                                tasks.add(this.toTask(cursor, scope));
                            }
                        }
                        catch(Throwable th) {
                            CloseHelper.closeSuppressed(cursor, th);
                            throw th;
                        }
                        cursor.close();
                    }
                }
                catch(SQLiteException e) {
                    this.traceFailure("listIncomplete", e);
                }
                result = tasks;
            }
        }
        return result;
    }

    /**
     * Stores the task only if neither its taskId nor its audioPath already exists in its scope;
     * otherwise it returns the stored task paired with false. After a successful save it re-reads
     * the row so the result reflects what was stored, paired with true. Null means the save or the
     * re-read failed. Holding the lock across the checks and the save keeps another caller from
     * inserting in between.
     */
    @Override
    @Nullable
    public AudioMemoTaskPutResult putIfAbsent(@NonNull AudioMemoCreateTask task) {
        AudioMemoTaskPutResult audioMemoTaskPutResult;
        synchronized(DatabaseAudioMemoUploadTaskStore.DATABASE_LOCK) {
            AudioMemoCreateTask existing = this.findLocked(task.getScope(), task.getTaskId());
            if(existing != null) {
                return new AudioMemoTaskPutResult(existing, false);
            }

            AudioMemoCreateTask byPath = this.findByAudioPathLocked(task.getScope(), task.getAudioPath());
            if(byPath != null) {
                return new AudioMemoTaskPutResult(byPath, false);
            }

            if(this.saveLocked(task)) {
                AudioMemoCreateTask created = this.findLocked(task.getScope(), task.getTaskId());
                audioMemoTaskPutResult = created == null ? null : new AudioMemoTaskPutResult(created, true);
            }
            else {
                audioMemoTaskPutResult = null;
            }
        }
        return audioMemoTaskPutResult;
    }

    /**
     * A column absent from the cursor reads as 0, which toTask turns into false for the flag
     * columns.
     */
    private final int readIntColumn(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index >= 0 ? cursor.getInt(index) : 0;
    }

    private final long readLongColumn(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index >= 0 ? cursor.getLong(index) : 0L;
    }

    @Override
    public boolean save(@NonNull AudioMemoCreateTask task) {
        synchronized(DatabaseAudioMemoUploadTaskStore.DATABASE_LOCK) {
            return this.saveLocked(task);
        }
    }

    /**
     * Binds every field of the task into the replace statement built for the entry class and
     * executes it in the task's scope database; the caller must hold DATABASE_LOCK. The finally
     * block closes the statement whether execution succeeds or fails.
     */
    private final boolean saveLocked(AudioMemoCreateTask task) {
        SQLiteStatement compileStatement = null;
        try {
            compileStatement = DBManager.getInstance().compileStatement(this.databaseName(task.getScope()), AudioMemoUploadTaskTableEntry.class, DatabaseUtils.getReplaceStatement(AudioMemoUploadTaskTableEntry.class, AudioMemoUploadTaskTableEntry.getTableName()));
            this.toTableEntry(task).bindArgs(compileStatement);
            compileStatement.execute();
            return true;
        }
        catch(SQLiteException e) {
            this.traceFailure("save", e);
            return false;
        }
        finally {
            if(compileStatement != null) {
                compileStatement.close();
            }
        }
    }

    /**
     * Maps both a missing column and a SQL NULL value to the empty string, so tasks read back
     * never carry null text fields.
     */
    private final String string(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        if(index < 0) {
            return "";
        }

        String value = cursor.getString(index);
        if(value == null) {
            value = "";
        }

        return value;
    }

    /**
     * Inverse of toTask: the legacy device id goes into the deviceId column, and the two booleans
     * are stored as 1 or 0.
     */
    private final AudioMemoUploadTaskTableEntry toTableEntry(AudioMemoCreateTask task) {
        AudioMemoUploadTaskTableEntry entry = new AudioMemoUploadTaskTableEntry();
        entry.taskId = task.getTaskId();
        entry.deviceId = task.getLegacyDeviceId();
        entry.requestType = task.getRequestType();
        entry.content = task.getContent();
        entry.contentType = task.getContentType();
        entry.audioPath = task.getAudioPath();
        entry.durationMs = task.getDurationMs();
        entry.createdAtMs = task.getCreatedAtMs();
        entry.mediaId = task.getMediaId();
        entry.audioMemoId = task.getAudioMemoId();
        entry.attemptCount = task.getAttemptCount();
        entry.nextAttemptAtMs = task.getNextAttemptAtMs();
        entry.lastErrorCode = task.getLastErrorCode();
        entry.lastErrorMessage = task.getLastErrorMessage();
        entry.completed = task.getCompleted() ? 1 : 0;
        entry.terminalFailure = task.getTerminalFailure() ? 1 : 0;
        entry.updatedAtMs = task.getUpdatedAtMs();
        return entry;
    }

    /**
     * Builds a task from the cursor's current row; the scope comes from the argument, not from the
     * row. A flag is true only when its column holds exactly 1, so a stored 2 reads as false.
     */
    private final AudioMemoCreateTask toTask(Cursor cursor, String scope) {
        String taskId = this.string(cursor, "taskId");
        int requestType = this.readIntColumn(cursor, "requestType");
        String content = this.string(cursor, "content");
        String contentType = this.string(cursor, "contentType");
        String audioPath = this.string(cursor, "audioPath");
        long durationMs = this.readLongColumn(cursor, "durationMs");
        long createdAtMs = this.readLongColumn(cursor, "createdAtMs");
        String deviceId = this.string(cursor, "deviceId");
        String mediaId = this.string(cursor, "mediaId");
        String audioMemoId = this.string(cursor, "audioMemoId");
        int attemptCount = this.readIntColumn(cursor, "attemptCount");
        long nextAttemptAtMs = this.readLongColumn(cursor, "nextAttemptAtMs");
        String lastErrorCode = this.string(cursor, "lastErrorCode");
        String lastErrorMessage = this.string(cursor, "lastErrorMessage");
        boolean completed = this.readIntColumn(cursor, "completed") == 1;
        boolean terminalFailure = this.readIntColumn(cursor, "terminalFailure") == 1;
        long updatedAtMs = this.readLongColumn(cursor, "updatedAtMs");
        return new AudioMemoCreateTask(scope, taskId, requestType, content, contentType, audioPath, durationMs, createdAtMs, deviceId, mediaId, audioMemoId, attemptCount, nextAttemptAtMs, lastErrorCode, lastErrorMessage, completed, terminalFailure, updatedAtMs);
    }

    /**
     * Logs the failing stage in brackets, followed by the exception message (empty if it has
     * none), under the store's log tag.
     */
    private final void traceFailure(String stage, SQLiteException error) {
        StringBuilder builder = LogMessageBuilder.concat3("[", stage, "] ");
        String message = error.getMessage();
        if(message == null) {
            message = "";
        }

        TraceLog.appendTrace(builder, message, "AudioMemoUploadTaskStore");
    }

    /**
     * Exposes the shared DATABASE_LOCK to code outside this class.
     */
    public static final class Companion {
        private Companion() {}

        @NonNull
        public final Object getDATABASE_LOCK() {
            return DatabaseAudioMemoUploadTaskStore.DATABASE_LOCK;
        }
    }
}
