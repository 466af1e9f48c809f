package unnamed;

/**
 * Told by the picker's image album box (ImageAlbumHelper): the selected videos must go (an image
 * album holds pictures only), and the box's new state.
 */
public interface ImageAlbumCallback {
    void onRemoveVideos();

    void onCheckedChanged(boolean checked);
}
