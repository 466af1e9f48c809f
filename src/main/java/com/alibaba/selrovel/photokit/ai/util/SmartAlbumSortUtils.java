package com.alibaba.selrovel.photokit.ai.util;

import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Puts search results in the smart album's own order, the one its queries use ("order by time
 * DESC"): newest picture first, the larger id first on equal times; nulls last.
 */
public final class SmartAlbumSortUtils {

    private static final Comparator<SmartAlbumPictureModel> NEWEST_FIRST = new Comparator<SmartAlbumPictureModel>() {
        @Override
        public int compare(SmartAlbumPictureModel left, SmartAlbumPictureModel right) {
            if (left == null || right == null) {
                return left == right ? 0 : (left == null ? 1 : -1);
            }
            int byTime = Long.compare(right.getTime(), left.getTime());
            return byTime != 0 ? byTime : Long.compare(right.getPid(), left.getPid());
        }
    };

    private SmartAlbumSortUtils() {
    }

    public static void sort(List<SmartAlbumPictureModel> pictures) {
        if (pictures == null || pictures.size() < 2) {
            return;
        }
        Collections.sort(pictures, NEWEST_FIRST);
    }
}
