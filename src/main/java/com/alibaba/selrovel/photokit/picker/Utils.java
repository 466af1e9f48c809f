package com.alibaba.selrovel.photokit.picker;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import java.util.Collection;
import java.util.List;

import unnamed.InstanceGuard;
import unnamed.Nullable3;

public class Utils {

    public static enum VideoType {
        MP4,
        MOV,
        AVI,
        OTHERS
    }

    /**
     * Matches by file suffix after lowercasing, so "CLIP.MP4" gives MP4. Any other suffix gives
     * OTHERS.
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

    public static int indexOfSelected(ImageItem currentItem, List<ImageItem> alreadySelectedItems,
                                      List<ImageItem> strategyItems, @Nullable3 Collection<ImageItem> previewedSelectedImages) {
        InstanceGuard.ensureInitialized();
        return -1;
    }


}
