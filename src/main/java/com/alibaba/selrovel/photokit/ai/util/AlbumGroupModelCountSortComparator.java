/*
 * Orders album group models by group count from largest to smallest, and places null entries after
 * all non-null ones, so a sorted list ends with its nulls.
 */
package com.alibaba.selrovel.photokit.ai.util;

import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;

import java.util.Comparator;

/**
 * 按{@link BaseAlbumGroupModel#getAlbumGroupCount()}降序排
 */
public class AlbumGroupModelCountSortComparator implements Comparator<BaseAlbumGroupModel> {
    @Override
    public int compare(BaseAlbumGroupModel o1, BaseAlbumGroupModel o2) {
        if (o1 == null) {
            return o2 == null ? 0 : 1;
        }
        
        if (o2 == null) {
            return -1;
        }
        
        // 降序排
        return Integer.compare(o2.getAlbumGroupCount(), o1.getAlbumGroupCount());
    }
}
