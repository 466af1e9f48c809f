/*
 * Four fields are set through decode, and each case label matches its field's FieldIndex number.
 * Unknown tags are ignored, and unset fields stay null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RoomCreateRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer roomAuthType;
    @FieldIndex(2)
    public String roomAttr;
    @FieldIndex(3)
    public Long memberPermission;
    @FieldIndex(4)
    public String dentryKey;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                roomAuthType = (Integer) value;
                break;

            case 2:
                roomAttr = (String) value;
                break;

            // roomAuthType needs an Integer and memberPermission needs a Long; any other boxed
            // type, such as an Integer for tag 3, makes the cast throw ClassCastException.
            case 3:
                memberPermission = (Long) value;
                break;

            case 4:
                dentryKey = (String) value;
                break;

            default:
                break;
        }
    }
}
