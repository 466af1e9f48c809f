/*
 * Queries the media store's files table for image and video rows, ordered by modification time
 * descending, and turns each row into a SmartAlbumItem. The query itself lives in query(from). On
 * Android 8 and later the resolver applies the limit and offset. On older versions the cursor is
 * moved to the start row and the loop stops after a page. loadNext moves offset forward by the
 * number of rows it got, while loadNewest always reads from row 0 and leaves offset untouched.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.selrovel.photokit.ai.scan.SmartAlbumItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the device's images and videos in the media store, newest first, as the smart
 * album scan reads them: loadNewest hands the first page to a listener; loadNext hands the page
 * after the last one it read to the attached callback, telling whether a full page came (so more
 * may follow). Queries run on the caller's thread (the scan's scheduler thread).
 */
public class AlbumPageLoader {

    public interface PageLoaderCallback {
        void onAlbumPageLoaded(List<SmartAlbumItem> items, boolean hasMore);
    }

    private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    /**
     * query reads these columns by index 0 to 4, so this order must match the SmartAlbumItem
     * constructor arguments.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.VideoColumns.DURATION,
    };
    /**
     * The two placeholders are filled by SELECTION_ARGS in the same order: first the image type,
     * then the video type.
     */
    private static final String SELECTION = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
    private static final String[] SELECTION_ARGS = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
    };

    private final int pageSize;
    private PageLoaderCallback callback;
    /**
     * The number of rows loadNext has delivered so far. Nothing resets it, so a new scan from the
     * top needs a new loader.
     */
    private int offset;

    public AlbumPageLoader(int pageSize) {
        this.pageSize = pageSize;
    }

    public void attach(PageLoaderCallback callback) {
        this.callback = callback;
    }

    /**
     * Only RuntimeException is caught. A failed query goes to the listener as "query_failed" with
     * the exception's message.
     */
    public void loadNewest(ApiEventListener<List<SmartAlbumItem>> listener) {
        try {
            List<SmartAlbumItem> items = query(0);
            if (listener != null) {
                listener.onSuccess(items);
            }
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onException("query_failed", e.getMessage());
            }
        }
    }

    public void loadNext() {
        List<SmartAlbumItem> items;
        boolean failed = false;
        try {
            // When a query fails, the result is an empty page. offset then stays the same, and
            // hasMore is reported as true, so the caller can retry the same position.
            items = query(offset);
        } catch (RuntimeException e) {
            items = new ArrayList<>();
            failed = true;
        }
        offset += items.size();
        // The callback is read into a local once, so the null check and the call use the same
        // reference.
        PageLoaderCallback target = callback;
        if (target != null) {
            // For example, with pageSize 50: a full page of 50 moves offset to 50 and reports
            // more, while 20 rows moves it to 20 and reports none.
            target.onAlbumPageLoaded(items, failed || items.size() == pageSize);
        }
    }

    private List<SmartAlbumItem> query(int from) {
        List<SmartAlbumItem> items = new ArrayList<>();
        ContentResolver resolver = ContextUtils.appContext.getContentResolver();
        String order = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
        boolean paged = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        Cursor cursor;
        if (paged) {
            Bundle args = new Bundle();
            args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, SELECTION);
            args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, SELECTION_ARGS);
            args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, order);
            args.putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize);
            args.putInt(ContentResolver.QUERY_ARG_OFFSET, from);
            cursor = resolver.query(FILES_URI, PROJECTION, args, null);
        } else {
            // Before Android 8 a query takes no limit/offset arguments: the page is cut here.
            cursor = resolver.query(FILES_URI, PROJECTION, SELECTION, SELECTION_ARGS, order);
        }
        // With a null cursor the page is empty. loadNext then reports no more pages unless
        // pageSize is 0.
        if (cursor == null) {
            return items;
        }
        try {
            // moveToPosition(from - 1) leaves the cursor just before row `from`, so the next
            // moveToNext reads that row. With from 0 the move goes to -1 and returns false, and
            // the from > 0 test lets the read go on. If from is past the end, the page is empty.
            if (!paged && !cursor.moveToPosition(from - 1) && from > 0) {
                return items;
            }
            // The pageSize cap also holds on the paged path, in case the provider ignores the
            // limit.
            while (items.size() < pageSize && cursor.moveToNext()) {
                items.add(new SmartAlbumItem(cursor.getLong(0), cursor.getString(1), cursor.getLong(2),
                        cursor.getInt(3), cursor.getLong(4)));
            }
        } finally {
            // The cursor is closed even when reading a row throws. The exception then reaches the
            // caller's catch.
            cursor.close();
        }
        return items;
    }
}
