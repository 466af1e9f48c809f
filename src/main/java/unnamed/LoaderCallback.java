package unnamed;

import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;

/**
 * Tells the album's listener that one album's data source (its key) has new items; the picker
 * then redraws that album if it is the one on screen.
 */
public class LoaderCallback {
    public final BaseMediaDataSource loader;
    public final BaseAlbumModel.AlbumListener albumListener;

    public LoaderCallback(BaseMediaDataSource loader, BaseAlbumModel.AlbumListener albumListener) {
        this.loader = loader;
        this.albumListener = albumListener;
    }

    public void onLoaded(String key) {
        if (albumListener != null) {
            albumListener.onAlbumSelected(key);
        }
    }
}
