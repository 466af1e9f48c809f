/*
 * Long-click listener bound to one adapter and one ImageItem; a long press forwards both, with the
 * pressed view, to AlbumViewPagerAdapter.reportFeedback.
 */
package unnamed;

import android.view.View;

import com.alibaba.selrovel.photokit.picker.AlbumViewPagerAdapter;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;

public final class PickerLongClickListener implements View.OnLongClickListener {
    public final AlbumViewPagerAdapter picker;
    public final ImageItem item;

    public PickerLongClickListener(AlbumViewPagerAdapter picker, ImageItem item2) {
        this.picker = picker;
        this.item = item2;
    }

    @Override
    public final boolean onLongClick(View view) {
        AlbumViewPagerAdapter.reportFeedback(this.picker, this.item, view);
        // Returning true marks the long click as consumed, so no further click handling follows.
        return true;
    }
}
