/*
 * Static helpers for picked media. getVideoType classifies a file by the suffix of its local URL.
 * indexOfSelected takes an item out of the current selection and renumbers the rest, and
 * renumberCopies keeps same-path copies in other lists in step.
 */
package com.alibaba.selrovel.photokit.picker;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.InstanceGuard;
import android.annotation.Nullable;

public class Utils {

    public static enum VideoType {
        MP4,
        MOV,
        AVI,
        OTHERS
    }

    /**
     * The suffix is compared in lower case, so a name ending in .MOV gives MOV. Any suffix other
     * than mp4, mov or avi gives OTHERS.
     */
    public static VideoType getVideoType(ImageItem item) {
        String fix = FileUtils.getFileNameSuffixOpt(item.getLocalUrl()).toLowerCase();
        if (TextUtils.equals(fix, "mp4")) {
            return VideoType.MP4;
        } else if (TextUtils.equals(fix, "mov")) {
            return VideoType.MOV;
        } else if (TextUtils.equals(fix, "avi")) {
            return VideoType.AVI;
        }
        return VideoType.OTHERS;
    }

    /**
     * Takes currentItem out of the selection: removes it from alreadySelectedItems (PreviewFragment2
     * passes its live list), unselects it (when selected) and numbers the other selected items 0..
     * in their order, also their copies (same content path) among
     * strategyItems and previewedSelectedImages. Returns currentItem's former place in the
     * selection, -1 when it had none.
     */
    public static int indexOfSelected(ImageItem currentItem, List<ImageItem> alreadySelectedItems,
                                      List<ImageItem> strategyItems, @Nullable Collection<ImageItem> previewedSelectedImages) {
        InstanceGuard.ensureInitialized();
        if (currentItem == null || alreadySelectedItems == null) {
            return -1;
        }
        int index = -1;
        List<ImageItem> remaining = new ArrayList<>();
        for (int i = 0; i < alreadySelectedItems.size(); i++) {
            ImageItem selected = alreadySelectedItems.get(i);
            if (selected == null) {
                continue;
            }
            // Matches by identity or by equal content path. If several entries match, index keeps
            // the last one, and null entries still count toward the position.
            if (selected == currentItem || TextUtils.equals(selected.getContentPath(), currentItem.getContentPath())) {
                index = i;
            } else {
                remaining.add(selected);
            }
        }
        if (index >= 0) {
            // remove(int) drops by position. index is a valid position because it came from the
            // loop over this same list.
            alreadySelectedItems.remove(index);
        }
        if (currentItem.isSelected()) {
            currentItem.setSelected(false, currentItem.getSelectedTime());
        }
        // Numbers follow list order from 0. With selection A, B, C and B removed, A gets 0 and C
        // gets 1.
        for (int i = 0; i < remaining.size(); i++) {
            ImageItem selected = remaining.get(i);
            selected.updateSelected(i);
            renumberCopies(strategyItems, selected, i);
            renumberCopies(previewedSelectedImages, selected, i);
        }
        return index;
    }

    /**
     * Gives the new number to other selected items that share the content path of selected.
     * Unselected items, and selected itself, are left as they are.
     */
    private static void renumberCopies(@Nullable Collection<ImageItem> items, ImageItem selected, int index) {
        if (items == null) {
            return;
        }
        for (ImageItem item : items) {
            if (item != null && item != selected && item.isSelected()
                    && TextUtils.equals(item.getContentPath(), selected.getContentPath())) {
                item.updateSelected(index);
            }
        }
    }


}
