/*
 * Album model base that routes checkbox changes into a SelectedItemViewModel fetched once in the
 * constructor, keyed by content path. Subclasses supply the path-to-item index, which decides what
 * may be selected. getImageItems and clearSelection then read and reset that selection rather than
 * the subclass's items. When the view model could not be obtained, each method quietly does
 * nothing or returns an empty list.
 */
package com.alibaba.selrovel.photokit.ai.album.datacenter;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.multidexsupport.DDApplication;
import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.laiwang.photokit.picker.media.SelectedItemViewModel;
import com.alibaba.laiwang.photokit.picker.media.SharedViewModelProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ServiceLocator;

public abstract class SmartAlbumBaseAlbumModel extends BaseAlbumModel {
    /**
     * Null when the application lookup returned null; each method below checks for this before
     * using it.
     */
    public SelectedItemViewModel selectedItemViewModel;

    public SmartAlbumBaseAlbumModel() {
        super();

        DDApplication application = (DDApplication) ServiceLocator.getInstance().getApplication();
        if (null != application) {
            selectedItemViewModel = SharedViewModelProvider.getProvider(application).get(SelectedItemViewModel.class);
        }
    }

    @Override
    public void onItemStateChanged(ImageItem imageItem, boolean checked) {
        if (imageItem == null || TextUtils.isEmpty(imageItem.getContentPath()) || selectedItemViewModel == null) {
            return;
        }

        String contentPath = imageItem.getContentPath();
        if (checked) {
            // Adds only paths this album indexes and that are not already selected, so checking an
            // item twice keeps a single entry; e.g. checking an item whose path is missing from
            // getItemsByPath is ignored.
            if (getItemsByPath().containsKey(contentPath) && !selectedItemViewModel.getSelectedMap().containsKey(contentPath)) {
                selectedItemViewModel.addSelectedItem(contentPath, imageItem);
            }
        } else {
            // Unchecking removes by path even if the item was never added.
            selectedItemViewModel.removeItem(contentPath);
        }
    }

    @Override
    public List<ImageItem> getImageItems() {
        // Returns the current selection, not the subclass's item list, or a fresh empty list when
        // no view model exists.
        return selectedItemViewModel == null ? new ArrayList<>() : selectedItemViewModel.getSelectedItemList();
    }

    public void clearSelection() {
        if (selectedItemViewModel != null) {
            selectedItemViewModel.clear();
        }
    }

    public abstract Map<String, ImageItem> getItemsByPath();

    public abstract ImageItem getItemByPath(String path);

    public abstract List<ImageItem> getItems();

    public SelectedItemViewModel getSelectedItemViewModel() {
        return selectedItemViewModel;
    }
}
