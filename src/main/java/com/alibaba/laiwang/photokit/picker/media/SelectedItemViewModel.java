/*
 * Holds the current selection as a map from selection id to ImageItem inside LiveData, so
 * observers see each change. Adding, removing and clearing all edit the same map object and then
 * post it, so observers hear about it later on the main thread while getSelectedMap shows the
 * change at once. getSelectedItemList turns the map into a sorted list and fills in missing video
 * thumbnails from ThumbnailCache along the way.
 */
package com.alibaba.laiwang.photokit.picker.media;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageItemComparator;
import unnamed.ThumbnailCache;

/**
 * 用于维护已选择列表
 */

public class SelectedItemViewModel extends ViewModel {

    public MutableLiveData<Map<String, ImageItem>> selectedItems = new MutableLiveData<>();

    /**
     * Orders by selection time, earliest first, returning only the sign of the long difference;
     * for example, times 1000 and 2500 give -1.
     */
    public static int compareSelectedTime(ImageItem lhs, ImageItem rhs) {

        long sub = lhs.getSelectedTime() - rhs.getSelectedTime();

        if (sub < 0) {
            return -1;

        } else if (sub == 0) {
            return 0;

        } else {
            return 1;
        }

    }

    public SelectedItemViewModel() {
        Map<String, ImageItem> imageItemMap = new HashMap<>();
        // setValue makes the empty map readable right away; later edits use postValue.
        selectedItems.setValue(imageItemMap);
    }

    public MutableLiveData<Map<String, ImageItem>> getSelectedItemsLiveData() {
        return selectedItems;
    }

    public Map<String, ImageItem> getSelectedMap() {
        return selectedItems.getValue();
    }

    public List<ImageItem> getSelectedItemList() {
        List<ImageItem> items = new ArrayList<>();
        for (ImageItem item : getSelectedMap().values()) {
            if (item == null) {
                continue;
            }
            // Copies a cached video thumbnail onto the item itself so later reads find it
            // directly.
            if (item.getType() == ImageItem.VIDEO && TextUtils.isEmpty(item.getThumbnailPath())) {
                String path = ThumbnailCache.getInstance().getCachedThumb(item.getAsyncThumbnailPath());
                if (!TextUtils.isEmpty(path)) {
                    item.setThumbnailPath(path);
                }
            }
            items.add(item);
        }
        // HashMap values come in no set order, so the list is sorted with ImageItemComparator in
        // mode 0.
        Collections.sort(items, new ImageItemComparator(0));
        return items;
    }

    public void removeItem(String selectedId) {
        if (TextUtils.isEmpty(selectedId)) {
            return;
        }
        Map<String, ImageItem> imageItemMap = selectedItems.getValue();
        // The map is changed in place, so getSelectedMap shows the removal before the posted
        // update reaches observers.
        imageItemMap.remove(selectedId);
        selectedItems.postValue(imageItemMap);
    }

    public void clear() {
        Map<String, ImageItem> imageItemMap = selectedItems.getValue();
        imageItemMap.clear();
        selectedItems.postValue(imageItemMap);
    }

    public void addSelectedItem(String selectedId, ImageItem item) {
        if (TextUtils.isEmpty(selectedId) || item == null) {
            return;
        }
        Map<String, ImageItem> imageItemMap = selectedItems.getValue();
        // A repeated id replaces the item stored under it before.
        imageItemMap.put(selectedId, item);
        selectedItems.postValue(imageItemMap);
    }
}
