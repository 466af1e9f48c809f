/*
 * Request model that describes a file and its upload options (dimensions, length, flags, auth,
 * expiry and business data) through indexed fields. Every field is a reference or boxed type, so
 * any of them stays null when decode never receives its code.
 */
package com.selrovel.protocol.upload.model;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class PreRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conversationId;
    @FieldIndex(2)
    public String type;
    @FieldIndex(3)
    public byte[] aclContent;
    @FieldIndex(5)
    public Integer width;
    @FieldIndex(6)
    public Integer height;
    /**
     * Long rather than Integer, so decode expects a Long for code 7; an Integer value there throws
     * ClassCastException.
     */
    @FieldIndex(7)
    public Long fileLen;
    @FieldIndex(8)
    public Boolean isInternal;
    @FieldIndex(9)
    public Integer mediaIdVer;
    @FieldIndex(10)
    public Integer authType;
    @FieldIndex(11)
    public Integer expiredTime;
    @FieldIndex(13)
    public String bizType;
    @FieldIndex(14)
    public Map<String, String> bizEntity;
    @FieldIndex(15)
    public String thumbMediaId;

    @Override
    public void decode(int intCode, Object model) {
        // Indexes 4 and 12 have no field, so those codes reach default and are dropped. The Map
        // cast for code 14 is unchecked, and each other cast throws ClassCastException on a value
        // of the wrong type.
        switch (intCode) {
            case 1 :
                conversationId = (String) model;
                break;
            case 2 :
                type = (String) model;
                break;
            case 3 :
                aclContent = (byte[]) model;
                break;
            case 5 :
                width = (Integer) model;
                break;
            case 6 :
                height = (Integer) model;
                break;
            case 7 :
                fileLen = (Long) model;
                break;
            case 8 :
                isInternal = (Boolean) model;
                break;
            case 9 :
                mediaIdVer = (Integer) model;
                break;
            case 10:
                authType= (Integer) model;
                break;
            case 11:
                expiredTime= (Integer) model;
                break;
            case 13:
                bizType= (String) model;
                break;
            case 14:
                bizEntity= (Map<String, String>) model;
                break;
            case 15:
                thumbMediaId= (String) model;
                break;
            default:
                break;
        }
    }
}
