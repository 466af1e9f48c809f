/*
 * Gives a Comparator for ImageItem, usable in sorts and sorted collections. All ordering comes
 * from SelectedItemViewModel.compareSelectedTime, so the sign convention and tie handling are
 * defined there.
 */
package unnamed;

import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.laiwang.photokit.picker.media.SelectedItemViewModel;

import java.util.Comparator;

public final class ImageItemComparator implements Comparator<ImageItem> {
    public ImageItemComparator() {}

    @Override
    public final int compare(ImageItem image1, ImageItem image2) {
        return SelectedItemViewModel.compareSelectedTime(image1, image2);
    }

    /**
     * The int argument is not read; it only provides a second constructor signature.
     */
    public ImageItemComparator(int unused) {}
}
