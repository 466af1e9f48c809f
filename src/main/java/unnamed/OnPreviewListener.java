package unnamed;

import com.alibaba.laiwang.photokit.picker.media.ImageItem;

/**
 * What a picker's preview page tells its host (AbstractPreviewFragment.setOnPreviewListener):
 * an item whose selection changed, the shown item's selection state, and the page shown (its
 * index, the page count and its item).
 */
public interface OnPreviewListener {

    void onItemSelectChanged(ImageItem item);

    void onSelectStateChanged(boolean selected);

    void onPageChanged(int index, int count, ImageItem item);
}
