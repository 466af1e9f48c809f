package unnamed;

import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.selrovel.photokit.ai.album.datacenter.SmartAlbumBaseAlbumModel;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;

import java.util.List;
import java.util.Map;

/**
 * The smart album search page's results (SmartAlbumSearchDetailFragment): one search repository
 * (SmartAlbumSearchRepository) for the keyword, its tabs (all, text, things, places), its pages;
 * selection is the shared one of every smart album page.
 */
public class SmartAlbumSearchTab extends SmartAlbumBaseAlbumModel {

    /**
     * The page's events; the album events come under the page's names (items changed = folders
     * init, item added = choose status change, album selected = folder data changed).
     */
    public interface Callback extends BaseAlbumModel.AlbumListener {
        void onLoadingStart();

        void onLoadingFinish();

        void onChooseStatusChange(ImageItem imageItem);

        void onFoldersInit();

        void onFolderDataChanged(String folderId);

        @Override
        default void onItemsChanged() {
            onFoldersInit();
        }

        @Override
        default void onItemAdded(ImageItem item) {
            onChooseStatusChange(item);
        }

        @Override
        default void onAlbumSelected(String albumKey) {
            onFolderDataChanged(albumKey);
        }
    }

    public final int albumMode;
    public Callback callback;
    public final SmartAlbumSearchRepository repository;

    public SmartAlbumSearchTab(int albumMode, Callback callback) {
        this.albumMode = albumMode;
        this.callback = callback;
        this.repository = new SmartAlbumSearchRepository(albumMode, 0, this, getSelectedItemViewModel(), callback);
    }

    public void search(String keyword) {
        repository.search(keyword);
    }

    public void switchTab(int tab) {
        repository.setTab(tab);
    }

    public void loadMore() {
        repository.loadMoreIfNeeded();
    }

    public boolean hasMore() {
        return repository.hasMoreItems();
    }

    public int getTabCount(int tab) {
        return repository.getTabCount(tab);
    }

    public List<BaseAlbumGroupModel> getTabGroups(int tab) {
        return repository.getTabGroups(tab);
    }

    /** Stops telling the page: results that come in later go nowhere. */
    public void release() {
        callback = null;
        repository.setCallback(null);
        repository.onDestroy();
    }

    @Override
    public void addItem(ImageItem item) {
        if (callback != null) {
            callback.onItemAdded(item);
        }
    }

    @Override
    public Map<String, ImageItem> getItemsByPath() {
        return repository.getItemMap();
    }

    @Override
    public ImageItem getItemByPath(String path) {
        return repository.getItem(path);
    }

    @Override
    public List<ImageItem> getItems() {
        return repository.getItems();
    }
}
