/*
 * Deletes aged trace files and reports how many bytes were freed. trim calls trimOldTraces, which
 * uses the external trace directory when external storage is available and an internal one
 * otherwise. It sets a cutoff of ten or three days back, and deleteOlderThan walks the tree
 * removing each file last modified before it. A positive total is sent as a count event, and the
 * total is also logged.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreFileUtil;
import com.alibaba.doraemon.Doraemon;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class TraceTrimmer {
    /**
     * trimOldTraces uses the literals -10 and -3 rather than these constants, so changing the
     * constants alone has no effect.
     */
    public static final int KEEP_DAYS_EXTERNAL = 10;
    public static final int KEEP_DAYS_INTERNAL = 3;
    public static final String TAG = "holmes";
    public static final String TRACE_DIR = "logs/trace";
    public static final String TRIM_EVENT = "trace_trim";

    public static long trimOldTraces() {
        long trimmedSize;
        File dir;
        Context context = ServiceLocator3.getInstance().getApplication();
        if (BaseCoreFileUtil.isExternalStorageAvailable()) {
            // getExternalFilesDir can return null, in which case deleteOlderThan returns 0.
            dir = context.getExternalFilesDir(TRACE_DIR);
            Calendar cal = Calendar.getInstance();
            // The cutoff is this same clock time ten days ago.
            cal.add(Calendar.DAY_OF_MONTH, -10);
            trimmedSize = deleteOlderThan(dir, cal.getTime());
        } else {
            dir = new File(context.getFilesDir().getPath() + "/data/logs/trace");
            Calendar cal2 = Calendar.getInstance();
            cal2.add(Calendar.DAY_OF_MONTH, -3);
            trimmedSize = deleteOlderThan(dir, cal2.getTime());
        }
        return trimmedSize;
    }

    /**
     * Returns the bytes freed; directories are only walked, never deleted.
     */
    public static long deleteOlderThan(File file, Date date) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            if (isOlderThan(file, date)) {
                // The length is read before deleting, since a deleted file reports 0; a failed
                // delete adds nothing.
                long length = file.length();
                if (file.delete()) {
                    // Logging is skipped when getRunningMode() returns 4.
                    if (Doraemon.getRunningMode() != 4) {
                        Log.e(TAG, "trim file = " + file);
                    }
                    return length;
                }
            }
            return 0;
        } else if (!file.isDirectory()) {
            return 0;
        } else {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return 0;
            }
            long trimmedSize = 0;
            for (File f : listFiles) {
                // Skips null entries, and any entry equal to the directory itself, which would
                // recurse without end.
                if (!(f == null || f.equals(file))) {
                    trimmedSize += deleteOlderThan(f, date);
                }
            }
            return trimmedSize;
        }
    }

    public static boolean isOlderThan(File file, Date date) {
        // The comparison is strict, so a file modified exactly at the cutoff is kept. Example: a
        // run at 14:00 with a ten-day cutoff deletes a file modified at 13:59 ten days earlier.
        return new Date(file.lastModified()).before(date);
    }

    public static void trim() {
        long size = trimOldTraces();
        if (size > 0) {
            DoraemonTools.getStatistics().commitCountEvent(TAG, TRIM_EVENT, size);
        }
        if (Doraemon.getRunningMode() != 4) {
            Log.e(TAG, "trim trace size = " + size);
        }
    }
}
