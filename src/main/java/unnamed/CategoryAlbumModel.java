package unnamed;

import android.text.TextUtils;

import com.alibaba.laiwang.photokit.ai.data.SmartAlbumCategory;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApiCompat;
import com.alibaba.selrovel.photokit.ai.album.datacenter.SmartAlbumBaseAlbumModel;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures of one smart album (a person, place or thing) for its category page, read from the
 * data source page by page (queryDetail with an index offset, PAGE_SIZE as FaceSearchLoader's);
 * each page is handed to the listener. Selection is the shared one of every smart album page.
 */
public class CategoryAlbumModel extends SmartAlbumBaseAlbumModel {

    public static final String TAG = "CategoryAlbumModel";

    public final BaseAlbumGroupModel groupModel;
    public final SmartAlbumCategory category;
    public final int albumMode;
    public BaseAlbumModel.AlbumListener listener;
    public final BaseRepository itemProcessor;

    public static final int PAGE_SIZE = 200;

    public final Map<String, ImageItem> itemsByPath = new LinkedHashMap<>();
    public final List<ImageItem> items = new ArrayList<>();
    public long offset;
    public boolean loading;
    public boolean hasMore = true;
    private int generation;

    public CategoryAlbumModel(BaseAlbumGroupModel groupModel, SmartAlbumCategory category, int albumMode,
                              BaseAlbumModel.AlbumListener listener) {
        this.groupModel = groupModel;
        this.category = category;
        this.albumMode = albumMode;
        this.listener = listener;
        this.itemProcessor = new BaseRepository(getSelectedItemViewModel());
    }

    public void load() {
        generation++;
        itemsByPath.clear();
        items.clear();
        offset = 0;
        hasMore = true;
        loading = false;
        loadMore();
    }

    /** The next page; does nothing while a page loads or when the album is read to its end. */
    public void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        final int queryGeneration = generation;
        SmartAlbumDataApiCompat.getInstance().getDataSource().queryDetail(groupModel, albumMode, offset, Long.MAX_VALUE,
                PAGE_SIZE, new AlbumDataSource.QueryCallback<List<SmartAlbumPictureModel>>() {
                    @Override
                    public void onSuccess(List<SmartAlbumPictureModel> data) {
                        if (queryGeneration != generation) {
                            return;
                        }
                        int count = data == null ? 0 : data.size();
                        offset += count;
                        // A short page, or one that brings nothing new (a source that ignores the
                        // offset), ends the album.
                        if (appendPictures(data) == 0 || count < PAGE_SIZE) {
                            hasMore = false;
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        if (queryGeneration != generation) {
                            return;
                        }
                        hasMore = false;
                        AlbumTraceUtils.traceLog(TAG, true, "load fail, category=", category, ", code=", code, ", reason=", reason);
                    }

                    @Override
                    public void onFinish() {
                        if (queryGeneration != generation) {
                            return;
                        }
                        loading = false;
                        if (listener != null) {
                            listener.onAlbumSelected(TAG);
                        }
                    }
                });
    }

    /** Adds the pictures not yet in the album; returns how many were added. */
    public final int appendPictures(List<SmartAlbumPictureModel> pictures) {
        if (pictures == null) {
            return 0;
        }
        int added = 0;
        for (SmartAlbumPictureModel picture : pictures) {
            if (picture == null) {
                continue;
            }
            ImageItem item = picture.toImageItem();
            if (item == null || TextUtils.isEmpty(item.getContentPath()) || itemsByPath.containsKey(item.getContentPath())) {
                continue;
            }
            itemProcessor.process(item);
            item.setOnItemStateChangedListener(this);
            itemsByPath.put(item.getContentPath(), item);
            items.add(item);
            added++;
        }
        return added;
    }

    /** Drops the listener, so a load that finishes later tells no one. */
    public void release() {
        listener = null;
    }

    @Override
    public void addItem(ImageItem item) {
        if (listener != null) {
            listener.onItemAdded(item);
        }
    }

    @Override
    public Map<String, ImageItem> getItemsByPath() {
        return itemsByPath;
    }

    @Override
    public ImageItem getItemByPath(String path) {
        return TextUtils.isEmpty(path) ? null : itemsByPath.get(path);
    }

    @Override
    public List<ImageItem> getItems() {
        return items;
    }
}
