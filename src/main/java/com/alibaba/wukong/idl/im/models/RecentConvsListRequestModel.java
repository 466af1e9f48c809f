/*
 * Holds a category, a cursor and a count, each set by decode from field 1, 2 or 3, plus two int
 * constants.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class RecentConvsListRequestModel implements IntPayloadDecoder {
    
    public static final int CATEGORY_RECENT_FORWARD = 1;
    /**
     * Decode stores count as given and never compares it with this value of 50.
     */
    public static final int MAX_COUNT_FOR_EACH_REQUEST = 50;
    
    @FieldIndex(1)
    public Integer category;

    @FieldIndex(2)
    public Long cursor;

    @FieldIndex(3)
    public Integer count;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                category = (Integer)fieldValue;
                break;
            case 2:
                cursor = (Long)fieldValue;
                break;
            case 3:
                count = (Integer)fieldValue;
                break;
            default:
                break;
        }

    }

}
