/*
 * Queries MediaStore's external video table for four columns (path, id, modification date,
 * duration), newest modified first. It builds either a full cursor or a cursor limited by row
 * count and offset. On any query exception it logs the error and returns null.
 */
package unnamed;

import android.annotation.NonNull;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alibaba.laiwang.photokit.utils.PKLog;

public class VideoLoader<T> extends MediaQueryLoader<T> {

    private static final String TAG = "VideoLoader";
    /**
     * Holds the same ordering string that both query methods build inline.
     */
    private static final String SORT_ORDER = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
    private static final String[] PROJECTION = {
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.Video.Media.DURATION,
    };

    /**
     * These indices have to match the order of PROJECTION.
     */
    private static final int PROJECTION_INDEX_DATA = 0;
    private static final int PROJECTION_INDEX_ID = 1;
    private static final int PROJECTION_INDEX_DATE = 2;
    private static final int PROJECTION_INDEX_DURATION = 3;

    public VideoLoader(@NonNull MediaQueryContext holder2, @NonNull MediaQueryLoader.CursorMapper<T> mapper, @NonNull ResultListener<T> listener) {
        super(holder2, mapper, listener);
    }

    @Override
    public Cursor createCursor() {
        try {
            // Selection and selection arguments are null, so every row in the video table is
            // returned; resolver comes from the superclass.
            return resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION,
                null,
                null,
                MediaStore.Video.Media.DATE_MODIFIED + " DESC"
            );
        } catch (Exception e) {
            PKLog.error(TAG, "err: " + e.getMessage());
            e.printStackTrace();
            // Callers receive null when the query fails.
            return null;
        }
    }

    @Override
    public Cursor createRangeCursor(int page, int pageSize) {
        // LIMIT and OFFSET are appended to the sort clause, and page is used directly as the row
        // offset: page 2 with pageSize 20 gives "limit 20 offset 2", which skips two rows.
        String sql = MediaStore.Video.Media.DATE_MODIFIED + " DESC" + " limit " + pageSize + " offset " + page;
        try {
            return this.resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION,
                null,
                null,
                sql
            );
        } catch (Exception e) {
            PKLog.error(TAG, "err: " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The trailing int is ignored.
     */
    public VideoLoader(MediaQueryContext holder2, MediaQueryLoader.CursorMapper mapper, ResultListener listener, int i) {
        super(holder2, mapper, listener);
    }

}
