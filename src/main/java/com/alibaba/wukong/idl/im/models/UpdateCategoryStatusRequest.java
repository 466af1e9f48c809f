/*
 * Wraps a list of UpdateCategoryStatusModel at index 1. The element types are not checked by the
 * cast.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateCategoryStatusRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<UpdateCategoryStatusModel> updateCategoryStatusModels;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                updateCategoryStatusModels = (java.util.List<UpdateCategoryStatusModel>) fieldValue;
                break;
        }
    }
}
