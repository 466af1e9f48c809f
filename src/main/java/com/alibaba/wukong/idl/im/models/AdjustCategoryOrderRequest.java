/*
 * Carries the reordered category ids. decode sets orderedIds for position 1 and ignores other
 * positions.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 调整类目顺序请求
 */
public final class AdjustCategoryOrderRequest implements IntPayloadDecoder {
    /**
     * 排序之后的ID List
     */
    @FieldIndex(value=1)
    public List<Long> orderedIds;

    @Override
    public void decode(int position, Object value) {
        switch (position) {
        case 1:
            // List element types are not checked at this cast.
            this.orderedIds = (List<Long>)value;
            break;
        default:
            break;
        }
    }
}
