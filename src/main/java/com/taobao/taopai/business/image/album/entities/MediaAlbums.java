package com.taobao.taopai.business.image.album.entities;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * One album (media store bucket) of the picker, read from a row of AlbumCursorLoader's cursor:
 * its bucket id, name, cover picture and picture count. The first row is the "all pictures" album,
 * bucket ALL_ALBUM_ID.
 */
public class MediaAlbums {

    /** Bucket id of the album of all pictures, which filters by no bucket. */
    public static final String ALL_ALBUM_ID = "-1";

    public String id;
    public String bucketId;
    public String displayName;
    public String coverPath;
    public int count;

    public static MediaAlbums fromCursor(Cursor cursor) {
        MediaAlbums album = new MediaAlbums();
        album.id = getString(cursor, MediaStore.Files.FileColumns._ID);
        album.bucketId = getString(cursor, MediaStore.Files.FileColumns.BUCKET_ID);
        album.displayName = getString(cursor, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME);
        album.coverPath = getString(cursor, MediaStore.Files.FileColumns.DATA);
        String count = getString(cursor, "count");
        try {
            album.count = null == count ? 0 : Integer.parseInt(count);
        } catch (NumberFormatException e) {
            album.count = 0;
        }
        return album;
    }

    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public String getDisplayName(Context context) {
        return displayName;
    }
}
