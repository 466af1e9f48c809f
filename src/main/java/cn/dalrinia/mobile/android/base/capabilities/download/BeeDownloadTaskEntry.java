/*
 * Maps one download task to a row of the tb_download_task table through the Bee table annotations.
 * Each public field is a column named by the matching COLUMN_ constant, and the sort values number
 * the columns from 1 for taskId to 9 for updatedAtMillis. The constants let other code name
 * columns in queries without repeating the strings.
 */
package cn.dalrinia.mobile.android.base.capabilities.download;

import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.JvmField;
import android.annotation.Nullable;

@DBTable(name = BeeDownloadTaskEntry.TABLE_NAME)
public final class BeeDownloadTaskEntry extends BaseTableEntry {

  @NonNull
  public static final String COLUMN_DESTINATION_KEY = "destinationKey";

  @NonNull
  public static final String COLUMN_DOWNLOADED_BYTES = "downloadedBytes";

  @NonNull
  public static final String COLUMN_FILE_NAME = "fileName";

  @NonNull
  public static final String COLUMN_MIME_TYPE = "mimeType";

  @NonNull
  public static final String COLUMN_STATUS = "status";

  @NonNull
  public static final String COLUMN_TASK_ID = "taskId";

  @NonNull
  public static final String COLUMN_TOTAL_BYTES = "totalBytes";

  @NonNull
  public static final String COLUMN_UPDATED_AT_MILLIS = "updatedAtMillis";

  @NonNull
  public static final String COLUMN_URL = "url";

  @NonNull
  public static final String TABLE_NAME = "tb_download_task";

  /**
   * The column is declared not nullable while the field starts as null, so it has to be set before
   * a row is written; the same holds for fileName, status, taskId and url.
   */
  @DBColumn(name = COLUMN_DESTINATION_KEY, nullable = false, sort = 5)
  @JvmField
  @Nullable
  public String destinationKey;

  /**
   * Read together with totalBytes to show progress, for example 512 of 2048 bytes is a quarter
   * done; progress cannot be computed while totalBytes is still -1.
   */
  @DBColumn(name = COLUMN_DOWNLOADED_BYTES, sort = 6)
  @JvmField
  public long downloadedBytes;

  @DBColumn(name = COLUMN_FILE_NAME, nullable = false, sort = 3)
  @JvmField
  @Nullable
  public String fileName;

  @DBColumn(name = COLUMN_MIME_TYPE, sort = 4)
  @JvmField
  @Nullable
  public String mimeType;

  @DBColumn(name = COLUMN_STATUS, nullable = false, sort = 8)
  @JvmField
  @Nullable
  public String status;

  /**
   * The unique index on taskId allows at most one row for each task id.
   */
  @DBColumn(name = COLUMN_TASK_ID, nullable = false, sort = 1, uniqueIndexName = "idx_download_task_id:1")
  @JvmField
  @Nullable
  public String taskId;

  @DBColumn(name = COLUMN_UPDATED_AT_MILLIS, sort = 9)
  @JvmField
  public long updatedAtMillis;

  @DBColumn(name = COLUMN_URL, nullable = false, sort = 2)
  @JvmField
  @Nullable
  public String url;

  // -1 while the total size is not known yet
  @DBColumn(name = COLUMN_TOTAL_BYTES, sort = 7)
  @JvmField
  public long totalBytes = -1;

  /**
   * Holds no state or members; its three constructors all do nothing, so any of them gives an
   * equivalent object.
   */
  @NonNull
  public static final Companion Companion = new Companion(0);

  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
    }

    public Companion(int ignored) {
    }
  }
}
