/*
 * File description filled field by field: decode(index, value) assigns the value to the field with
 * the matching @FieldIndex, casting it to that field's type.
 */
package com.selrovel.protocol.file;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class FileInfo implements IntPayloadDecoder{
    @FieldIndex(1) public Long size;
    @FieldIndex(2) public Long offset;
    @FieldIndex(3) public byte[] hash;
    @FieldIndex(4) public Long blockSize;
    @FieldIndex(5) public Long timestamp;
    @FieldIndex(6) public String name;
    @FieldIndex(7) public Long expireTime;
    @FieldIndex(8) public FileRange range;

    @Override
    public void decode(int index, Object value) {
        // Indexes outside 1 to 8 are ignored; a value of the wrong type throws ClassCastException,
        // and a null value sets the field to null.
        switch (index){
            case 1:
                size = (Long)value;
                break;
            case 2:
                offset = (Long)value;
                break;
            case 3:
                hash = (byte[])value;
                break;
            case 4:
                blockSize = (Long)value;
                break;
            case 5:
                timestamp = (Long)value;
                break;
            case 6:
                name = (String)value;
                break;
            case 7:
                expireTime = (Long)value;
                break;
            case 8:
                // Index 8 expects an already decoded FileRange object.
                range =(FileRange)value;
                break;
        }
    }

}
