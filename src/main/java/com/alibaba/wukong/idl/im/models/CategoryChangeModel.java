/*
 * Holds an opType together with three optional payloads. decode fills each of the four by its own
 * seq, so any mix may be set, and nothing here ties a payload to the opType value.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CategoryChangeModel implements IntPayloadDecoder
{
    /**
     * Stored as a raw Integer. This class does not check it against the payload fields.
     */
    @FieldIndex(1)
    public Integer opType;
    @FieldIndex(2)
    public CategoryModel categoryModel;
    @FieldIndex(3)
    public List<Long> orderedCategoryIds;
    /**
     * Field 4 here is a MoveConversationChangeModel. CategoryChangeModelV2 uses the same number
     * for a different type.
     */
    @FieldIndex(4)
    public MoveConversationChangeModel moveConversationChangeModel;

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
                moveConversationChangeModel = (MoveConversationChangeModel)value;
                break;
        }
    }
}
