/*
 * Wraps a list of ConvCategoryIdModel entries as field 1. decode keeps the list for seq 1 and
 * drops all other numbers.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CategoryIdChangeModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public List<ConvCategoryIdModel> convCategoryIdModels;

    @Override
    public void decode(final int seq, final Object value)
    {
        switch (seq) {
            case 1:
                // The list is kept by reference, and its element types are not checked here.
                convCategoryIdModels = (List<ConvCategoryIdModel>)value;
                break;
        }
    }
}
