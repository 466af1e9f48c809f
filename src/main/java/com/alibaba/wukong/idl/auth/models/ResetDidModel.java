/*
 * Holds a new device id string and a message, which decode sets for positions 1 and 2. Other
 * positions are ignored.
 */
package com.alibaba.wukong.idl.auth.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ResetDidModel implements IntPayloadDecoder {
    /**
     * The field numbers here must match the cases in decode.
     */
    @FieldIndex(value=1)
    public String newDid;
    @FieldIndex(value=2)
    public String msg;

    @Override
    public void decode(int position, Object value) {
        switch (position) {
        case 1:
            this.newDid = (String)value;
            break;
        case 2:
            this.msg = (String)value;
            break;
        default:
            break;
        }
    }
}
