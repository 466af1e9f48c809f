/*
 * Keeps fields 1 to 3 with the same numbers and types as CategoryChangeModel. Field 4 is a
 * CategoryIdChangeModel instead of a MoveConversationChangeModel, and fields 5 and 6 carry status
 * and order changes. decode fills each field from its own seq.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CategoryChangeModelV2 implements IntPayloadDecoder
{
    @FieldIndex(1)
    public Integer opType;
    @FieldIndex(2)
    public CategoryModel categoryModel;
    @FieldIndex(3)
    public List<Long> orderedCategoryIds;
    /**
     * Field 4 has a different type than in CategoryChangeModel. Passing a
     * MoveConversationChangeModel for seq 4 here throws ClassCastException.
     */
    @FieldIndex(4)
    public CategoryIdChangeModel categoryIdChangeModel;
    @FieldIndex(5)
    public CategoryStatusChangeModel categoryStatusChangeModel;
    /**
     * Like every payload here, this can be null even when opType is set, because decode only
     * writes what arrives.
     */
    @FieldIndex(6)
    public CategoryOrderChangeModel categoryOrderChangeModel;

    @Override
    public void decode(final int seq, final Object value)
    {
        switch (seq) {
            case 1:
                opType = (Integer)value;
                break;
            case 2:
                categoryModel = (CategoryModel)value;
                break;
            case 3:
                orderedCategoryIds = (List<Long>)value;
                break;
            case 4:
                categoryIdChangeModel = (CategoryIdChangeModel)value;
                break;
            case 5:
                categoryStatusChangeModel = (CategoryStatusChangeModel)value;
                break;
            case 6:
                categoryOrderChangeModel = (CategoryOrderChangeModel)value;
                break;
        }
    }
}
