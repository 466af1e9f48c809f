/*
 * An abstract album that collects ImageItem entries and, as an ImageItem.ItemStateListener, can
 * receive their selection changes. The string constants serve as keys for the all-items,
 * all-videos and all-GIFs groupings, and AlbumListener reports item changes, additions and the
 * chosen album key.
 */
package com.alibaba.laiwang.photokit.picker.media;

import java.util.List;

public abstract class BaseAlbumModel implements ImageItem.ItemStateListener {

    public static final String ALL_ITEMS = "ALL";
    public static final String ALL_VIDEOS = "ALL_VIDEO";
    public static final String ALL_GIFS = "ALL_GIF";

    public abstract void addItem(ImageItem item);

    public abstract List<ImageItem> getImageItems();

    public interface AlbumListener {

        public void onItemsChanged();

        public void onItemAdded(ImageItem item);

        public void onAlbumSelected(String albumKey);
    }
}
