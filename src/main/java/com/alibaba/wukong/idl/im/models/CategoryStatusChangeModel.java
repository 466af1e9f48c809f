/*
 * Wraps a list of UpdateCategoryStatusModel entries as field 1. decode stores it only for seq 1.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CategoryStatusChangeModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public List<UpdateCategoryStatusModel> updateCategoryStatusModels;

    @Override
    public void decode(final int seq, final Object value)
    {
        switch (seq) {
            case 1:
                // This unchecked cast leaves the element types unchecked until the elements are
                // read.
                updateCategoryStatusModels = (List<UpdateCategoryStatusModel>)value;
                break;
        }
    }
}
