/*
 * Maps one row of the tb_audio_memo_upload_task table for the bee table layer. Each public field
 * is bound to a column by its @DBColumn annotation, and the ColumnName constants repeat those
 * column names as plain strings for building queries. The fields cover the task and device
 * identifiers, the audio path and duration, server-side ids, attempt and error details, timestamps
 * and int status values.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

@DBTable(name = "tb_audio_memo_upload_task")
public final class AudioMemoUploadTaskTableEntry extends BaseTableEntry {

    private static final String TABLE_NAME = "tb_audio_memo_upload_task";

    /**
     * taskId is the only column with a unique index, so no two rows can share a task id; it is
     * also non-nullable, like deviceId and audioPath.
     */
    @DBColumn(name = ColumnName.TASK_ID, nullable = false, sort = 1, uniqueIndexName = "idx_audio_memo_upload_task_id:1")
    public String taskId;

    @DBColumn(name = ColumnName.DEVICE_ID, nullable = false, sort = 2)
    public String deviceId;

    @DBColumn(name = ColumnName.AUDIO_PATH, nullable = false, sort = 3)
    public String audioPath;

    /**
     * Primitive columns read 0 when a field is never set, so a zero here cannot be told apart from
     * an unset value.
     */
    @DBColumn(name = ColumnName.DURATION_MS, sort = 4)
    public long durationMs;

    @DBColumn(name = ColumnName.CREATED_AT_MS, sort = 5)
    public long createdAtMs;

    @DBColumn(name = ColumnName.MEDIA_ID, sort = 6)
    public String mediaId;

    @DBColumn(name = ColumnName.AUDIO_MEMO_ID, sort = 7)
    public String audioMemoId;

    @DBColumn(name = ColumnName.ATTEMPT_COUNT, sort = 8)
    public int attemptCount;

    @DBColumn(name = ColumnName.NEXT_ATTEMPT_AT_MS, sort = 9)
    public long nextAttemptAtMs;

    @DBColumn(name = ColumnName.LAST_ERROR_CODE, sort = 10)
    public String lastErrorCode;

    @DBColumn(name = ColumnName.LAST_ERROR_MESSAGE, sort = 11)
    public String lastErrorMessage;

    /**
     * Stored as an int rather than a boolean; the code shown fixes no meaning for particular
     * values.
     */
    @DBColumn(name = ColumnName.COMPLETED, sort = 12)
    public int completed;

    @DBColumn(name = ColumnName.UPDATED_AT_MS, sort = 13)
    public long updatedAtMs;

    @DBColumn(name = ColumnName.REQUEST_TYPE, sort = 14)
    public int requestType;

    @DBColumn(name = ColumnName.CONTENT, sort = 15)
    public String content;

    @DBColumn(name = ColumnName.CONTENT_TYPE, sort = 16)
    public String contentType;

    /**
     * Another int status column, separate from completed, so the two can be set independently.
     */
    @DBColumn(name = ColumnName.TERMINAL_FAILURE, sort = 17)
    public int terminalFailure;

    public static String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Each constant equals its field's name, so renaming a field also needs the matching constant
     * and annotation changed.
     */
    public static final class ColumnName {
        public static final String TASK_ID = "taskId";
        public static final String DEVICE_ID = "deviceId";
        public static final String AUDIO_PATH = "audioPath";
        public static final String DURATION_MS = "durationMs";
        public static final String CREATED_AT_MS = "createdAtMs";
        public static final String MEDIA_ID = "mediaId";
        public static final String AUDIO_MEMO_ID = "audioMemoId";
        public static final String ATTEMPT_COUNT = "attemptCount";
        public static final String NEXT_ATTEMPT_AT_MS = "nextAttemptAtMs";
        public static final String LAST_ERROR_CODE = "lastErrorCode";
        public static final String LAST_ERROR_MESSAGE = "lastErrorMessage";
        public static final String COMPLETED = "completed";
        public static final String UPDATED_AT_MS = "updatedAtMs";
        public static final String REQUEST_TYPE = "requestType";
        public static final String CONTENT = "content";
        public static final String CONTENT_TYPE = "contentType";
        public static final String TERMINAL_FAILURE = "terminalFailure";

        /**
         * Private so the holder of constants cannot be instantiated.
         */
        private ColumnName() {
        }
    }
}
