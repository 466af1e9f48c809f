/*
 * Process-wide holder for two image lists, created lazily by getInstance under the class lock. The
 * volatile fields make a list set on one thread visible to readers on another. The lists are the
 * caller's own objects and are not copied. clear sets both to null, so either getter can return
 * null.
 */
package unnamed;

import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import java.util.List;

/**
 * 选择图片的缓存
 */
public class ImageSelectionCache {

    public volatile List<ImageItem> selectedImages;
    public volatile List<ImageItem> images;

    public static ImageSelectionCache instance;

    public ImageSelectionCache() {
    }

    public static synchronized ImageSelectionCache getInstance() {
        if (instance == null) {
            instance = new ImageSelectionCache(0);
        }

        return instance;
    }

    public List<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void clear() {
        selectedImages = null;
        images = null;
    }

    public void setSelectedImages(List<ImageItem> selectedImages){
        this.selectedImages = selectedImages;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public ImageSelectionCache(int i) {
    }

}
