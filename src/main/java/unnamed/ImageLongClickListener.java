/*
 * Forwards a long press on a view to AlbumViewPagerAdapter.onSmartLongClick, along with the
 * picker, image item and item handler captured at construction.
 */
package unnamed;

import android.view.View;

import com.alibaba.selrovel.photokit.picker.AlbumViewPagerAdapter;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;

/**
 * 图片在照片选择界面的长按动作监听器类
 */
public final class ImageLongClickListener implements View.OnLongClickListener {

    public final AlbumViewPagerAdapter    picker;

    public final ImageItem                imageItem;

    public final MediaAlbumItem itemHandler;

    public ImageLongClickListener(AlbumViewPagerAdapter picker, ImageItem imageItem, MediaAlbumItem itemHandler) {
        this.picker = picker;
        this.imageItem = imageItem;
        this.itemHandler = itemHandler;
    }

    @Override
    public boolean onLongClick(View v) {
        AlbumViewPagerAdapter.onSmartLongClick(this.picker, this.imageItem, this.itemHandler, v);
        // Returning true tells Android the long click was consumed.
        return true;
    }
}
