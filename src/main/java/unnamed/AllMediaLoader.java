/*
 * Feeds BaseMediaDataSource a files query for the all-media album, along with a mapper that checks
 * each row's media type. includeVideo sets both the selection and its argument array. The mapper
 * can see videos only when they were selected.
 */
package unnamed;

import android.content.Context;
import android.provider.MediaStore;

import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.selrovel.photokit.statistic.FullFlowStatisticsTracker;

/**
 * The "all" album: every picture, and every video too when includeVideo (the album modes that
 * show videos), newest first.
 */
public class AllMediaLoader extends BaseMediaDataSource {
    public static final String LOAD_TAG = "AllMedia_load";

    /**
     * Fixed at construction. A change of album mode needs a new loader.
     */
    public final boolean includeVideo;
    public final String statisticId;

    public AllMediaLoader(Context context, String bizCode, boolean includeVideo, ImageItem.ItemStateListener itemStateListener) {
        super(context, bizCode, itemStateListener);
        this.includeVideo = includeVideo;
        statisticId = FullFlowStatisticsTracker.getInstance().genStatisticId("paging_load_all");
    }

    @Override
    public MediaQueryLoader.CursorMapper<ImageItem> createItemMapper() {
        // With includeVideo false, the query returns no video rows, so only the image branch runs.
        return cursor -> cursor.getInt(3) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                ? videoItem(cursor.getString(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(4))
                : imageItem(cursor.getString(0), cursor.getLong(1), cursor.getLong(2));
    }

    @Override
    public String getStatisticId() {
        return statisticId;
    }

    @Override
    public MediaQueryLoader<ImageItem> createLoader(MediaQueryContext queryContext) {
        // For example, with includeVideo true the selection has two placeholders, filled by the
        // image type and then the video type. With false it has one placeholder and one argument.
        // The placeholder and argument counts must match.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + (includeVideo ? " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" : "");
        String[] args = includeVideo
                ? new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)}
                : new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
        return new MediaFilesLoader<>(queryContext, createItemMapper(), this, selection, args);
    }

    @Override
    public String getLoadName() {
        return LOAD_TAG;
    }
}
