/*
 * Finds the most recently taken image in the device's external MediaStore whose file still exists
 * and passes a caller-supplied predicate, then hands it to a callback. doLoad queries the image
 * table newest first, capped at limit rows, and stops at the first acceptable file; if none
 * qualifies it reports null. loadAsync runs the same scan on a new background thread. The context,
 * predicate and limit are fixed at construction and only read afterwards.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.common.IConsumer;
import com.alibaba.doraemon.common.IPredicate;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.Preconditions;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.io.File;

public class CameraFileScanner {
    public static final String TAG = "CameraFileScanner";

    public final Context context;
    public final IPredicate<File> predicate;
    public final int limit;

    public CameraFileScanner(Context ctx, int limit, IPredicate<File> predicate) {
        this.context = Preconditions.checkNotNull(ctx, "context = null");
        this.predicate = Preconditions.checkNotNull(predicate, "predicate = null");
        // A zero or negative limit becomes 1, so the query always asks for at least one row; for
        // example, limit -5 scans only the single newest image.
        this.limit = limit > 0 ? limit : 1;
    }

    @btd
    public final void doLoad(IConsumer<File> cb) {
        if (cb == null) {
            return;
        }

        // The LIMIT clause is carried inside the sort order string because this query overload has
        // no limit parameter; with limit 20 the scan sees at most the 20 newest rows.
        final String sortOrder = DDStringBuilderProxy.getDDStringBuilder().append(MediaStore.Images.Media.DATE_TAKEN)
                .append(" DESC LIMIT ")
                .append(limit).toString();

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATE_TAKEN,

            }, null, null, sortOrder);

            if (cursor != null) {
                boolean foundOne = false;
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // Column 0 is DATA, the first projected column; a null path makes new File
                        // throw, and the catch turns that into a null result.
                        final String path = cursor.getString(0);
                        final File image = new File(path);

                        // Rows whose file is gone from disk are skipped before the predicate runs,
                        // and the break means later rows are never checked.
                        if (image.exists() &&
                                predicate.check(image)) {
                            foundOne = true;
                            cb.accept(image);
                            break;
                        }
                    }
                }

                if (!foundOne) {
                    cb.accept(null);
                }

            } else {
                cb.accept(null);
            }
        } catch (Throwable t) {
            // On an exception the error is logged, and cb receives null.
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "[doLoad] error, " + Log.getStackTraceString(t));
            }

            // Unlike the logcat output above, this PKLog record is written whether or not the tag
            // is loggable.
            PKLog.error("img", StringUtils.concat(TAG, "[doLoad] error, ", Log.getStackTraceString(t)));
            cb.accept(null);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Looks up the latest camera picture on a background thread.
     *
     * @param cb      the callback, receives null when no picture matches
     */
    public void loadAsync(final IConsumer<File> cb) {
        AndTools.createThread(TAG, 1, Priority.NORMAL)
                .start(new Runnable() {
                    @Override
                    public void run() {
                        // cb is invoked on this background thread, not on the thread that called
                        // loadAsync.
                        doLoad(cb);
                    }
                });
    }

}
