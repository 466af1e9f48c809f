/*
 * Holds a paging request: an entranceCid, a cursor, a count and a forward flag. decode maps
 * indices 1 to 4 to them. Because the fields are boxed, an index that never arrives leaves its
 * field null rather than 0 or false.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SubConvListRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String entranceCid;
    @FieldIndex(2)
    public Long cursor;
    @FieldIndex(3)
    public Integer count;
    @FieldIndex(4)
    public Boolean forward;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                entranceCid = (String) fieldValue;
                break;
            case 2:
                cursor = (Long) fieldValue;
                break;
            case 3:
                count = (Integer) fieldValue;
                break;
            case 4:
                forward = (Boolean) fieldValue;
                break;
        }
    }
}
