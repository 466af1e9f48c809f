/*
 * Drives one androidx Loader under a fixed id on the activity's LoaderManager: start and load go
 * through initLoader, reload replaces the loader with restartLoader, and destroy drops it. Before
 * the loader is requested, the listener gets onLoadStart. MediaCursorLoader builds the loader from
 * the album's bucket id. Each finished cursor is copied row by row into MediaImage objects for the
 * listener.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.taobao.taopai.business.image.album.entities.MediaAlbums;
import com.taobao.taopai.business.image.edit.entities.MediaImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the pictures of one album (the "ALBUM" MediaAlbums of the arguments; all pictures when
 * none) from the media store, newest first, and hands them to its listener. maxCount, when above
 * 0, keeps only that many.
 */
public class MediaImagePicker implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * A single id per activity means two pickers on the same activity would share one loader slot.
     */
    public static final int LOADER_ID = 0x7a1c;
    public static final String KEY_ALBUM = "ALBUM";

    /** Told when a load starts and ends; a caller overrides the ones it needs. */
    public interface Listener {
        default void onLoadStart() {
        }

        /** The pictures loaded; by default they go on to onResult. */
        default void onImagesLoaded(List<MediaImage> images) {
            // Routing to onResult by default lets a listener that overrides only onResult still
            // receive the pictures.
            onResult(images);
        }

        default void onResult(List<MediaImage> images) {
        }

        /** The media store could not be read. */
        default void onFailure() {
        }
    }

    public final FragmentActivity activity;
    public final Listener listener;
    /**
     * Zero or a negative value means no cap on the number of pictures.
     */
    public int maxCount;

    public MediaImagePicker(FragmentActivity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void start(Bundle args) {
        listener.onLoadStart();
        // initLoader reuses an existing loader with this id, so a repeat start may deliver its
        // last result again without querying anew; reload is the way to force a fresh query.
        LoaderManager.getInstance(activity).initLoader(LOADER_ID, args, this);
    }

    public void load(Bundle args) {
        start(args);
    }

    public void reload(Bundle args) {
        listener.onLoadStart();
        LoaderManager.getInstance(activity).restartLoader(LOADER_ID, args, this);
    }

    public void destroy() {
        LoaderManager.getInstance(activity).destroyLoader(LOADER_ID);
    }

    public static String getBucketId(Bundle args) {
        // Missing args, a missing album, or an album without a bucket id all fall back to
        // ALL_ALBUM_ID.
        MediaAlbums album = null == args ? null : (MediaAlbums) args.getParcelable(KEY_ALBUM);
        return null == album || null == album.bucketId ? MediaAlbums.ALL_ALBUM_ID : album.bucketId;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return MediaCursorLoader.create(activity, getBucketId(args));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor counts as a failure, and onImagesLoaded is not called for it.
        if (null == cursor) {
            listener.onFailure();
            return;
        }
        List<MediaImage> images = new ArrayList<>();
        // The cap is checked after each add: with maxCount 3 and 10 rows, rows 1 to 3 are added,
        // the size reaches 3 and the loop stops. An empty cursor gives an empty list, not a
        // failure.
        if (cursor.moveToFirst()) {
            do {
                images.add(fromCursor(cursor));
            } while ((maxCount <= 0 || images.size() < maxCount) && cursor.moveToNext());
        }
        listener.onImagesLoaded(images);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * getColumnIndexOrThrow throws when a column is absent, so the loader's cursor must carry id,
     * data, mime type, width and height.
     */
    public static MediaImage fromCursor(Cursor cursor) {
        MediaImage image = new MediaImage();
        image.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
        image.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
        image.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
        image.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH));
        image.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT));
        return image;
    }
}
