/*
 * Supplies the inherited MediaQueryLoader with cursors over the external files content URI, either
 * over every row matching the selection or over a window of them, both ordered by SORT_ORDER. The
 * mapper and listener go straight to the base class; this class only builds the queries.
 */
package unnamed;

import android.database.Cursor;
import android.provider.MediaStore;

import com.alibaba.laiwang.photokit.utils.PKLog;

/**
 * Reads the media store's files table (pictures and videos together) under a selection, newest
 * modification first. Cursor columns follow PROJECTION: path, id, date, media type, duration.
 */
public class MediaFilesLoader<T> extends MediaQueryLoader<T> {
    public static final String TAG = "MediaFilesLoader";
    public static final String SORT_ORDER = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.VideoColumns.DURATION,
    };

    /**
     * Passed unchanged to every query this loader makes; a null selection places no filter on the
     * files table.
     */
    public final String selection;
    public final String[] selectionArgs;

    public MediaFilesLoader(MediaQueryContext queryContext, MediaQueryLoader.CursorMapper<T> mapper, ResultListener<T> listener,
                            String selection, String[] selectionArgs) {
        super(queryContext, mapper, listener);
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Cursor createCursor() {
        return query(SORT_ORDER);
    }

    @Override
    public Cursor createRangeCursor(int offset, int limit) {
        // The window rides on the sort order string: offset 40 and limit 20 gives "date_modified
        // DESC limit 20 offset 40", which is rows 41 to 60.
        return query(SORT_ORDER + " limit " + limit + " offset " + offset);
    }

    private Cursor query(String sortOrder) {
        // A failing query is logged and turned into null, so callers of both cursor methods must
        // handle a null cursor.
        try {
            return resolver.query(MediaStore.Files.getContentUri("external"), PROJECTION, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            PKLog.traceError(TAG, "err: " + e.getMessage());
            return null;
        }
    }
}
