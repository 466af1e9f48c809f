/*
 * Media data source for videos that turns cursor rows into ImageItem entries for paged loading.
 * The constructor takes a statistic id from FullFlowStatisticsTracker, and getStatisticId returns
 * it. createLoader builds a VideoLoader with a new cursor mapper and this source. The mapper reads
 * four columns by index and sets each item's async thumbnail key and state listener. getLoadName
 * reports LOAD_TAG.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.selrovel.photokit.statistic.FullFlowStatisticsTracker;
import com.alibaba.selrovel.photokit.utils.StringUtils;

public class VideoDataSource extends BaseMediaDataSource {

    public static final String LOAD_TAG = "VideoDS_load";
    public static final String TAG = "VideoDataSource";

    public String statisticId;

    public VideoDataSource(Context context, String bizCode, ImageItem.ItemStateListener itemStateListener) {
        super(context, bizCode, itemStateListener);
        statisticId = FullFlowStatisticsTracker.getInstance().genStatisticId("paging_load_video");
    }


    @Override
    public MediaQueryLoader.CursorMapper<ImageItem> createItemMapper() {
        return new MediaQueryLoader.CursorMapper<ImageItem>() {
            @Override
            public ImageItem map(Cursor cursor) {
                ImageItem item = null;
                // A null or closed cursor yields a null item instead of throwing.
                if (cursor != null && !cursor.isClosed()) {
                    // Columns are read by position 0 to 3, so the query's projection must list
                    // them in that order.
                    String videoPath = cursor.getString(0);
                    long videoId = cursor.getLong(1);
                    long videoTime = cursor.getLong(2);
                    long duration = cursor.getLong(3);
                    // The thumbnail key joins "video:", the path, and
                    // StringAppendUtil3.appendLong(":", videoId).
                    String extraInfo = StringUtils.concat(
                            new String[]{"video:", videoPath, StringAppendUtil3.appendLong(":", videoId)});
                    item = new ImageItem(1, videoPath, null, 0L, videoTime, duration);
                    item.setAsyncThumbnailPath(extraInfo);
                    // Every mapped item shares the listener the source was constructed with.
                    item.setOnItemStateChangedListener(VideoDataSource.this.itemStateListener);
                }

                return item;
            }
        };
    }

    @Override
    public String getStatisticId() {
        return statisticId;
    }

    @Override
    public MediaQueryLoader<ImageItem> createLoader(MediaQueryContext contextHolder) {
        // Each loader gets its own mapper, built by createItemMapper.
        return new VideoLoader<>(contextHolder, createItemMapper(), this, 0);
    }

    @Override
    public String getLoadName() {
        return LOAD_TAG;
    }
}
