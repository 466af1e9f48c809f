/*
 * Byte range with total, retry count and completion flag, filled by decode(index, value) using the
 * @FieldIndex numbers; other indexes are ignored and a wrong value type throws ClassCastException.
 */
package com.selrovel.protocol.file;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class FileRange implements IntPayloadDecoder{
    @FieldIndex(1) public Long start;
    @FieldIndex(2) public Long end;
    @FieldIndex(3) public Long total;
    @FieldIndex(4) public Long retryCount;
    /**
     * All fields are boxed and start null until decoded.
     */
    @FieldIndex(5) public Boolean complete;

    @Override
    public void decode(int index, Object value) {
        switch (index){
            case 1:
                start = (Long) value;
                break;
            case 2:
                end = (Long)value;
                break;
            case 3:
                total = (Long)value;
                break;
            case 4:
                retryCount =(Long)value;
                break;
            case 5:
                complete =(Boolean)value;
                break;
        }
    }
}
