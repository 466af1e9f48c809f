/*
 * Holds user id, device id and nick strings that decode assigns from field numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUserKeyInfo implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String userId;
    @FieldIndex(value = 2)
    public String deviceId;
    @FieldIndex(value = 3)
    public String nick;

    /**
     * A second value for the same number replaces the first, so the last one delivered wins.
     */
    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                userId = (String) o;
                break;
            }
            case 2: {
                deviceId = (String) o;
                break;
            }
            case 3: {
                nick = (String) o;
                break;
            }
        }
    }
}
