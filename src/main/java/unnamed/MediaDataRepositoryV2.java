package unnamed;

import android.content.Context;

import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import java.util.List;
import java.util.Map;

/**
 * The picker's paging media repository (LocalAlbumModel's, behind the V3 switch): the same album
 * data sources as AlbumLoaderManager, one per album key, read a page at a time as the grid
 * scrolls (the data source's pagingLoad), with one item per content path across albums.
 */
public class MediaDataRepositoryV2 extends AlbumLoaderManager {

    public MediaDataRepositoryV2(Context context, int albumMode, List<DataItem> albums,
                                 ImageItem.ItemStateListener itemStateListener, BaseAlbumModel.AlbumListener albumListener) {
        super(context, albumMode, albums, itemStateListener, albumListener);
    }

    /** The album's items read so far, or null before its data source is made. */
    public List<ImageItem> getFolderImages(String folderId) {
        return getAlbumImages(folderId);
    }

    public BaseMediaDataSource createFolderLoader(String folderId) {
        return getLoader(folderId);
    }

    public BaseMediaDataSource getFolderLoader(String folderId) {
        return getLoader(folderId);
    }

    /** Every item read so far, by content path. */
    public Map<String, ImageItem> getImageMap() {
        return getSelectedImages();
    }

    public void release() {
        stopAll();
    }
}
