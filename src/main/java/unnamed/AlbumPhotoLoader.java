/*
 * Supplies BaseMediaDataSource with the pieces one folder album needs: a row mapper, a query
 * loader, a statistic id and a load name. An ordinary folder goes through FolderImageLoader and
 * maps every row as an image. The GIF album runs its own files query instead and maps each row as
 * a video or an image depending on its media type.
 */
package unnamed;

import android.content.Context;
import android.provider.MediaStore;

import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.selrovel.photokit.statistic.FullFlowStatisticsTracker;

/**
 * One folder's pictures (its key is the media store bucket id), newest first. The reserved key
 * ALL_GIF is the GIF album: GIF pictures and videos of a non-zero size, as the folder list counts
 * it.
 */
public class AlbumPhotoLoader extends BaseMediaDataSource {
    public static final String LOAD_TAG = "AlbumPhoto_load";

    /**
     * Generated once per loader instance, so every page this loader reads is reported under the
     * same id.
     */
    public final String statisticId;

    public AlbumPhotoLoader(Context context, String bucketKey, ImageItem.ItemStateListener itemStateListener) {
        super(context, bucketKey, itemStateListener);
        statisticId = FullFlowStatisticsTracker.getInstance().genStatisticId("paging_load_folder");
    }

    private boolean isGifAlbum() {
        return BaseAlbumModel.ALL_GIFS.equals(bizCode);
    }

    @Override
    public MediaQueryLoader.CursorMapper<ImageItem> createItemMapper() {
        // The mapper reads columns 0 to 4 by position, so the loader's projection has to put them
        // in that order. Column 3 is compared with the video media type.
        if (isGifAlbum()) {
            return cursor -> cursor.getInt(3) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    ? videoItem(cursor.getString(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(4))
                    : imageItem(cursor.getString(0), cursor.getLong(1), cursor.getLong(2));
        }
        // A regular folder maps every row as an image and never reads column 3.
        return cursor -> imageItem(cursor.getString(0), cursor.getLong(1), cursor.getLong(2));
    }

    @Override
    public String getStatisticId() {
        return statisticId;
    }

    @Override
    public MediaQueryLoader<ImageItem> createLoader(MediaQueryContext queryContext) {
        if (isGifAlbum()) {
            // The parentheses make size > 0 apply to both GIFs and videos. The two arguments fill
            // the placeholders in order: "image/gif" goes with the MIME type and the video type
            // goes with the media type.
            String selection = "(" + MediaStore.Files.FileColumns.MIME_TYPE + "=? OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND " + MediaStore.Files.FileColumns.SIZE + ">0";
            return new MediaFilesLoader<>(queryContext, createItemMapper(), this, selection,
                    new String[]{"image/gif", String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)});
        }
        return new FolderImageLoader<>(queryContext, createItemMapper(), this);
    }

    @Override
    public String getLoadName() {
        return LOAD_TAG;
    }
}
