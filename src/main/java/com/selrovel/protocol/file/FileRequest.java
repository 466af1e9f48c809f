/*
 * Request metadata whose fields carry @FieldIndex numbers 1 to 8 except 4, with decode(index,
 * value) as the hook that receives each field.
 */
package com.selrovel.protocol.file;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class FileRequest implements IntPayloadDecoder{
    @FieldIndex(1) public String bizType;
    @FieldIndex(2) public Long createTime;
    @FieldIndex(3) public Long expireTime;
    /**
     * No field carries index 4, though decode accepts that index.
     */
    @FieldIndex(5) public Map<String, String> headers;
    @FieldIndex(6) public String token;
    @FieldIndex(7) public Map<String, String> params;
    @FieldIndex(8) public Map<String, String> extras;


    // Only the biz type is stored; the other values are cast and dropped.
    @Override
    public void decode(int index, Object value) {
        switch (index){
            case 1:
                bizType = (String)value;
                break;
            case 2:
                // The cast still runs, so a value of the wrong type throws ClassCastException even
                // though the result is discarded.
                Long createTimeValue = (Long)value;
                break;
            case 3:
                Long expireTimeValue = (Long) value;
                break;
            case 4:
                // Index 4 has no field, but its value must still be a Boolean.
                Boolean complete = (Boolean)value;
                break;
            case 5:
                Map<String, String> headersValue = (Map<String, String >) value;
                break;
            case 6:
                String tokenValue = (String)value;
                break;
            case 7:
                Map<String, String> paramsValue = (Map<String, String> )value;
                break;
            case 8:
                Map<String, String> extrasValue = (Map<String, String> )value;
            break;
        }
    }
}
