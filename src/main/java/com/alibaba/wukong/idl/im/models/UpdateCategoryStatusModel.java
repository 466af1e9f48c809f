/*
 * Holds one category status update: a categoryId, a status and a string map named
 * clientMinVersion. decode fills them from indices 1 to 3 and ignores others.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateCategoryStatusModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long categoryId;
    @FieldIndex(2)
    public Integer status;
    @FieldIndex(3)
    public Map<String, String> clientMinVersion;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                categoryId = (Long) fieldValue;
                break;
            case 2:
                status = (Integer) fieldValue;
                break;
            case 3:
                // The key and value types are unchecked at this cast.
                clientMinVersion = (java.util.Map<String, String>) fieldValue;
                break;
        }
    }
}
