/*
 * Holds two Integer searchable flags and a group id. decode maps indices 1 to 3 onto them, and any
 * field whose index never arrives stays null.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SearchableModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer groupIdSearchable;
    @FieldIndex(2)
    public Integer titleSearchable;
    @FieldIndex(3)
    public Long groupId;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                groupIdSearchable = (Integer) fieldValue;
                break;
            case 2:
                titleSearchable = (Integer) fieldValue;
                break;
            case 3:
                groupId = (Long) fieldValue;
                break;
        }
    }
}
