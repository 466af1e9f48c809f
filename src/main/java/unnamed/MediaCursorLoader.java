/*
 * Loads image rows from the external MediaStore files table as a cursor, newest taken first,
 * optionally limited to one album bucket. create and updateFilter both take the WHERE clause from
 * buildSelection and its arguments from buildSelectionArgs, whose placeholder counts must match. A
 * remote config switch decides whether zero-size files are dropped.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.taobao.taopai.business.image.album.entities.MediaAlbums;
import com.taobao.taopai.business.util.ConfigKeys;
import com.taobao.taopai.business.util.OrangeUtil;

public class MediaCursorLoader extends CursorLoader {

    public static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.SIZE
    };

    /**
     * Every selection starts with the media-type placeholder, so the first argument is the media
     * type. The bucket variants add a second placeholder for the bucket id, and the non-empty
     * variants append size>0, which needs no argument.
     */
    public static final String SELECTION_MEDIA_TYPE =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";

    public static final String SELECTION_NON_EMPTY =
            SELECTION_MEDIA_TYPE + " AND " + MediaStore.Files.FileColumns.SIZE + ">0";

    public static final String SELECTION_BUCKET =
            SELECTION_MEDIA_TYPE + " AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=?";

    public static final String SELECTION_BUCKET_NON_EMPTY =
            SELECTION_BUCKET + " AND " + MediaStore.Files.FileColumns.SIZE + ">0";

    public static final String SORT_ORDER = MediaStore.Files.FileColumns.DATE_TAKEN + " DESC";

    /**
     * Shared by every all-album query, so writing into this array would change the filter for all
     * later loaders.
     */
    public static final String[] ARGS_IMAGE_TYPE = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
    };

    public MediaCursorLoader(Context context, String selection, String[] selectionArgs) {
        super(
                context,
                FILES_URI,
                PROJECTION,
                selection,
                selectionArgs,
                SORT_ORDER
        );
    }

    /**
     * Example: for bucket "42" with the switch off, the query is media_type=? AND bucket_id=? AND
     * _size>0 with the arguments [image type, "42"].
     */
    public static CursorLoader create(Context context, String bucketId) {
        return new MediaCursorLoader(
                context,
                buildSelection(context, bucketId),
                buildSelectionArgs(bucketId)
        );
    }

    /**
     * When the OrangeUtil switch is on, zero-size files are kept; otherwise they are filtered out.
     * The MediaAlbums.ALL_ALBUM_ID bucket means no bucket filter at all.
     */
    public static String buildSelection(Context context, String bucketId) {
        boolean orangeEnabled = OrangeUtil.getBoolean(context, ConfigKeys.KEY_ALBUM_NO_SIZE_FILTER);

        // equals is called on the constant, so a null bucketId does not throw here and takes the
        // single-bucket branch.
        if (MediaAlbums.ALL_ALBUM_ID.equals(bucketId)) {
            return orangeEnabled ? SELECTION_MEDIA_TYPE : SELECTION_NON_EMPTY;
        }

        return orangeEnabled ? SELECTION_BUCKET : SELECTION_BUCKET_NON_EMPTY;
    }

    /**
     * This must stay in step with buildSelection. MediaAlbums.ALL_ALBUM_ID gets one argument; any other
     * bucket gets the image type and then bucketId, matching the placeholders in order.
     */
    public static String[] buildSelectionArgs(String bucketId) {
        if (MediaAlbums.ALL_ALBUM_ID.equals(bucketId)) {
            return ARGS_IMAGE_TYPE;
        }
        return new String[]{
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                bucketId
        };
    }

    /**
     * Replaces the selection and its arguments together so they stay matched. It only stores the
     * new values and starts no load itself.
     */
    public void updateFilter(String bucketId) {
        setSelection(buildSelection(getContext(), bucketId));
        setSelectionArgs(buildSelectionArgs(bucketId));
    }

}
