/*
 * Turns one row of the album cursor into an album value and carries it between components as a
 * Parcel. fromCursor looks up each column by name, so a column the cursor lacks leaves its field
 * null, or the count 0, instead of failing. writeToParcel and CREATOR have to agree on one field
 * order: id, bucketId, displayName, coverPath, count.
 */
package com.taobao.taopai.business.image.album.entities;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One album (media store bucket) of the picker, read from a row of AlbumCursorLoader's cursor:
 * its bucket id, name, cover picture and picture count. The first row is the "all pictures" album,
 * bucket ALL_ALBUM_ID.
 */
public class MediaAlbums implements Parcelable {

    public static final Parcelable.Creator<MediaAlbums> CREATOR = new Parcelable.Creator<MediaAlbums>() {
        @Override
        public MediaAlbums createFromParcel(Parcel in) {
            MediaAlbums album = new MediaAlbums();
            album.id = in.readString();
            album.bucketId = in.readString();
            album.displayName = in.readString();
            album.coverPath = in.readString();
            album.count = in.readInt();
            return album;
        }

        @Override
        public MediaAlbums[] newArray(int size) {
            return new MediaAlbums[size];
        }
    };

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
        // The count column is read as text: null or unparsable text gives 0, so "12" gives 12 and
        // "abc" gives 0.
        String count = getString(cursor, "count");
        try {
            album.count = null == count ? 0 : Integer.parseInt(count);
        } catch (NumberFormatException e) {
            album.count = 0;
        }
        return album;
    }

    /**
     * getColumnIndex gives -1 for a column the cursor does not have, and that maps to null rather
     * than a cursor exception.
     */
    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public String getDisplayName(Context context) {
        return displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel's read order field by field. A new field has
        // to go in at the same position in both, or every later field is read into the wrong
        // member.
        dest.writeString(id);
        dest.writeString(bucketId);
        dest.writeString(displayName);
        dest.writeString(coverPath);
        dest.writeInt(count);
    }
}
