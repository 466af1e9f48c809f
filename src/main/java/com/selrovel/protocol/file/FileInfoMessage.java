/*
 * Decodes file metadata one field at a time: each decode call casts the value for a known index
 * into the public field whose @FieldIndex matches it. The field indexes are sparse (1, 2, 5 to 7,
 * 9 to 11, 13 and 15), so the annotation values, not the declaration order, tie each field to its
 * case.
 */
package com.selrovel.protocol.file;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FileInfoMessage implements IntPayloadDecoder {
    @FieldIndex(1)
    public String fileId;
    @FieldIndex(2)
    public String fileUrl;
    @FieldIndex(5)
    public Integer fileType;
    @FieldIndex(6)
    public Integer fileVersion;
    @FieldIndex(7)
    public Long fileTimestamp;
    @FieldIndex(9)
    public Integer fileFlags;
    @FieldIndex(10)
    public Integer fileStatus;
    @FieldIndex(11)
    public Integer fileLevel;
    @FieldIndex(13)
    public String fileDescription;
    @FieldIndex(15)
    public String fileOwner;

    @Override
    public void decode(int _idx, Object _value) {
        // Cases 3, 8 and 14 have no field, but they still cast their value, so a value of another
        // type throws ClassCastException even though nothing is stored. Indexes 4 and 12, like any
        // other unlisted index, are ignored.
        switch (_idx) {
            case 1:
                fileId = (String) _value;
                break;
            case 2:
                fileUrl = (String) _value;
                break;
            case 3:
                byte[] bytes = (byte[]) _value;
                break;
            case 5:
                fileType = (Integer) _value;
                break;
            case 6:
                fileVersion = (Integer) _value;
                break;
            case 7:
                // The value must already be a Long; an Integer here throws ClassCastException
                // rather than widening.
                fileTimestamp = (Long) _value;
                break;
            case 8:
                Boolean flag = (Boolean) _value;
                break;
            case 9:
                fileFlags = (Integer) _value;
                break;
            case 10:
                fileStatus = (Integer) _value;
                break;
            case 11:
                fileLevel = (Integer) _value;
                break;
            case 13:
                fileDescription = (String) _value;
                break;
            case 14:
                Map<String, Byte[]> smap = (Map<String, Byte[]>) _value;
                break;
            case 15:
                fileOwner = (String) _value;
                break;
        }
    }
}
