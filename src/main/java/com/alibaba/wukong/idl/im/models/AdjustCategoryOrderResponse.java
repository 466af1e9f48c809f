/*
 * Carries the full id order returned after a reorder. decode stores the list at position 1 and
 * skips other positions.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 调整类目顺序响应
 */
public final class AdjustCategoryOrderResponse implements IntPayloadDecoder {
    /**
     * 新的ID List
     */
    @FieldIndex(value=1)
    public List<Long> completeOrderedIds;

    @Override
    public void decode(int position, Object value) {
        switch (position) {
        case 1:
            // The cast is unchecked, so the elements are typed only when they are read.
            this.completeOrderedIds = (List<Long>)value;
            break;
        default:
            break;
        }
    }
}
