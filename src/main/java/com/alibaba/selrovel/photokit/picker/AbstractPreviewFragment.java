/*
 * Contract for preview screens. Subclasses decide item selection, report the selected items,
 * origin display and whether finishing is enabled, and accept an OnPreviewListener. Select-all
 * defaults to false and getCurrentItem defaults to null, so callers must handle null unless a
 * subclass overrides it.
 */
package com.alibaba.selrovel.photokit.picker;

import androidx.fragment.app.Fragment;

import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import java.util.List;

import unnamed.OnPreviewListener;

/**
 * 抽象的预览界面管理UI
 *
 */
public abstract class AbstractPreviewFragment extends Fragment {

    abstract public boolean isShowOrigin();

    abstract public boolean isItemSelected(ImageItem item);

    abstract public boolean selectItem(ImageItem imageItem);

    public boolean isSelectAll() {
        return false;
    }

    public ImageItem getCurrentItem() {
        return null;
    }

    abstract public List<ImageItem> getSelectedItems();

    abstract public boolean isFinishEnabled();

    abstract public void setOnPreviewListener(final OnPreviewListener previewListener);
}
