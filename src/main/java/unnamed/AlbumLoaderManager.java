/*
 * Keeps one media data source per album key, creating it lazily by key kind, and after each load
 * swaps the loaded items for the instances already held in a shared selection map. getLoader
 * creates and caches a source, and loadAlbum then starts it. The callback fitted at creation
 * merges selections before notifying albumConfig, and for per-album photo sources it also writes
 * the loaded count into the matching DataItem of albums. stopAll stops every cached source, and
 * getAlbumImages only reads from sources that already exist.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumLoaderManager {
    public BaseAlbumModel.AlbumListener albumConfig;
    public List<DataItem> albums;
    public Map<String,BaseMediaDataSource> categoryLoaders = new HashMap<>();
    public Context context;
    public ImageItem.ItemStateListener imageConfig;
    public int maxCount;
    /**
     * Keyed by content path and shared by all loaders, so one path maps to a single ImageItem
     * object across albums.
     */
    public HashMap<String,ImageItem> selectedImages = new HashMap<>();

    public AlbumLoaderManager(Context context2,int i,List<DataItem> albums,ImageItem.ItemStateListener imageConfig2,BaseAlbumModel.AlbumListener albumListener) {
        context = context2;
        this.maxCount = i;
        this.albums = albums;
        this.imageConfig = imageConfig2;
        this.albumConfig = albumListener;
    }

    /**
     * Works in place, so the list must be mutable. For each item, the instance already stored
     * under its content path wins; otherwise the new item is stored. Example: if "a.jpg" was
     * loaded by "ALL" and later a photo album loads a fresh item for "a.jpg", that list slot is
     * replaced with the earlier object, so its state carries over. A null content path is used as
     * a key like any other.
     */
    public final void mergeSelectedItems(@NonNull List<ImageItem> list) {
        for (int i = 0; i < list.size(); i++) {
            ImageItem imageItem = list.get(i);
            String contentPath = imageItem.getContentPath();
            ImageItem imageItem2 = selectedImages.get(contentPath);
            if (imageItem2 == null) {
                imageItem2 = imageItem;
            }
            selectedImages.put(contentPath,imageItem2);
            list.set(i,imageItem2);
        }
    }

    @NonNull public HashMap<String,ImageItem> getSelectedImages() {
        return selectedImages;
    }

    /**
     * "ALL" gives an all-media source, "ALL_VIDEO" a video source, and any other key, null
     * included, a per-album photo source. The new source is cached, so later calls with the same
     * key return the same instance.
     */
    @NonNull public BaseMediaDataSource getLoader(String str) {
        BaseMediaDataSource loader = categoryLoaders.get(str);
        if (loader == null) {
            if ("ALL".equals(str)) {
                loader = createAlbumLoader(str);
            } else if ("ALL_VIDEO".equals(str)) {
                loader = createVideoLoader(str);
            } else {
                loader = createPhotoLoader(str);
            }
            categoryLoaders.put(str,loader);
        }
        return loader;
    }

    @NonNull public BaseMediaDataSource loadAlbum(String str) {
        BaseMediaDataSource loader = getLoader(str);
        loader.load();
        return loader;
    }

    public void stopAll() {
        for (BaseMediaDataSource loader : categoryLoaders.values()) {
            if (loader != null) {
                loader.stop();
            }
        }
    }

    /**
     * Returns null when no source exists yet for the key; unlike getLoader, it never creates one.
     */
    public List<ImageItem> getAlbumImages(String str) {
        BaseMediaDataSource loader = categoryLoaders.get(str);
        if (loader != null) {
            return loader.getItems();
        }
        return null;
    }

    /**
     * True only for 1 or 2. Its result becomes the flag passed to AllMediaLoader from maxCount.
     */
    public final boolean isImageListType(int i) {
        return i == 1 || i == 2;
    }

    public final BaseMediaDataSource createAlbumLoader(final String str) {
        AllMediaLoader loader = new AllMediaLoader(context,str,isImageListType(maxCount),imageConfig);
        loader.callback = new LoaderCallback(loader,albumConfig) {
            @Override
            public void onLoaded(String str) {
                // Merging runs before super.onLoaded, so albumConfig sees items that already share
                // the selection instances.
                mergeSelectedItems(this.loader.getItems());
                super.onLoaded(str);
            }
        };
        return loader;
    }

    public final BaseMediaDataSource createVideoLoader(final String str) {
        VideoDataSource loader = new VideoDataSource(context,str,imageConfig);
        loader.callback = new LoaderCallback(loader,albumConfig) {
            @Override
            public void onLoaded(String str) {
                mergeSelectedItems(this.loader.getItems());
                super.onLoaded(str);
            }
        };
        return loader;
    }

    public final BaseMediaDataSource createPhotoLoader(final String str) {
        AlbumPhotoLoader loader = new AlbumPhotoLoader(context,str,imageConfig);
        loader.callback = new LoaderCallback(loader,albumConfig) {
            @Override
            public void onLoaded(String str) {
                mergeSelectedItems(this.loader.getItems());
                // The count is set from the merged list size, and only when an album's key equals
                // the loaded name.
                DataItem album = findAlbumByName(str);
                if (album != null) {
                    album.setCount(this.loader.getItems().size());
                }
                super.onLoaded(str);
            }
        };
        return loader;
    }

    /**
     * Returns null for an empty name or a null or empty album list. Null entries and entries with
     * empty keys are skipped, and the first exact key match wins.
     */
    public final DataItem findAlbumByName(String str) {
        if (!TextUtils.isEmpty(str) && albums != null && !albums.isEmpty()) {
            for (DataItem dataItem : albums) {
                if (!(dataItem == null || TextUtils.isEmpty(dataItem.getKey()) || !dataItem.getKey().equals(str))) {
                    return dataItem;
                }
            }
        }
        return null;
    }
}
