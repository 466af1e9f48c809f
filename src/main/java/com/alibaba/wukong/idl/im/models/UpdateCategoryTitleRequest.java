/*
 * Holds a categoryId and a new title. decode sets them from indices 1 and 2, and unmatched indices
 * are ignored.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateCategoryTitleRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long categoryId;
    @FieldIndex(2)
    public String title;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                categoryId = (Long) fieldValue;
                break;
            case 2:
                title = (String) fieldValue;
                break;
        }
    }
}
