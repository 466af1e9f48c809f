/*
 * Holds the reply of the getUserInfo call as six nullable fields, each tagged with the index that
 * decode uses to fill it.
 */
package com.obtaren.qwnote.rpc.auth.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesCommonResponseModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer statusCode;
    @FieldIndex(2)
    public String message;
    @FieldIndex(3)
    public String context;
    @FieldIndex(4)
    public Boolean isRealmUser;
    @FieldIndex(5)
    public String code;
    @FieldIndex(6)
    public Boolean enableVoicePrint;

    @Override
    public void decode(int i, Object o) {
        // Each index from 1 to 6 sets the field with the same FieldIndex, and any other index is
        // ignored. A null value clears the field, and a value of the wrong type throws
        // ClassCastException.
        switch (i){
            case 1:
                statusCode = (Integer) o;
                break;
            case 2:
                message = (String) o;
                break;
            case 3:
                context = (String) o;
                break;
            case 4:
                isRealmUser = (Boolean) o;
                break;
            case 5:
                code = (String) o;
                break;
            case 6:
                enableVoicePrint = (Boolean) o;
                break;
        }
    }
}
