/*
 * Queries the external MediaStore files table for images grouped by bucket, giving one row per
 * album with its image count, and prepends a synthetic "All" album row. The constructor chooses
 * between two selections from a config flag. loadInBackground merges the built row with the
 * grouped result.
 */
package com.taobao.taopai.business.image.album.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.taobao.taopai.business.image.album.entities.MediaAlbums;
import com.taobao.taopai.business.util.ConfigKeys;
import com.taobao.taopai.business.util.OrangeUtil;

public class AlbumCursorLoader extends CursorLoader {


    public static final String COLUMN_COUNT = "count";
    public static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    public static final String SORT_ORDER = MediaStore.Files.FileColumns.DATE_TAKEN + " DESC";
    /**
     * The unbalanced ")" and trailing "(" rely on the provider wrapping the selection in
     * parentheses. The ")" closes the WHERE clause, and the provider's own closing parenthesis
     * ends "GROUP BY (bucket_id". This variant also drops rows whose size is 0.
     */
    public static final String SELECTION_WITH_SIZE = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
            +
            " AND " + MediaStore.Files.FileColumns.SIZE + ">0" + ")" +

            // Group by bucket, image count per bucket
            " GROUP BY (" + MediaStore.Files.FileColumns.BUCKET_ID;
    public static final String SELECTION = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
            + ")" +

            // Group by bucket, image count per bucket
            " GROUP BY (" + MediaStore.Files.FileColumns.BUCKET_ID;
    public static final String[] SELECTION_ARGS = { String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), };
    public static final String[] PROJECTION = { MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, "_data", "COUNT(*) AS count" };
    /**
     * Column order matches the values added in loadInBackground: id, bucket id, name, cover path,
     * count.
     */
    public static final String[] MERGED_PROJECTION = { MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.DATA, COLUMN_COUNT,

    };

    public AlbumCursorLoader(Context context) {
        super(context, FILES_URI, PROJECTION, getSelection(context), SELECTION_ARGS, SORT_ORDER);
    }

    public static String getSelection(Context context) {
        // When the flag is true, zero-size files are kept.
        if (OrangeUtil.getBoolean(context, ConfigKeys.KEY_ALBUM_NO_SIZE_FILTER)) {
            return SELECTION;
        } else {
            return SELECTION_WITH_SIZE;
        }
    }

    @Override
    public Cursor loadInBackground() {
        Cursor albums = super.loadInBackground();

        MatrixCursor allImageAlbum = new MatrixCursor(MERGED_PROJECTION);

        String allAlbumCover = null;
        int totalCount = 0;

        if (albums != null) {

            // Count all images
            while (albums.moveToNext()) {
                // Sums the per-bucket counts; for example, buckets of 12 and 30 images give 42.
                totalCount += albums.getInt(albums.getColumnIndex(COLUMN_COUNT));
            }

            // Counting leaves the cursor past the end, so it is moved back; the first grouped
            // row's path becomes the "All" cover.
            if (albums.moveToFirst()) {
                allAlbumCover = albums.getString(albums.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            }
        }
        allImageAlbum.addRow(new String[] { MediaAlbums.ALL_ALBUM_ID, MediaAlbums.ALL_ALBUM_ID, "All", allAlbumCover, String.valueOf(totalCount) });

        return new MergeCursor(new Cursor[] { allImageAlbum, albums });
    }



}
