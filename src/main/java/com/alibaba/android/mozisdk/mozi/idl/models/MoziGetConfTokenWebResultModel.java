/*
 * Holds code, cause, token, config and room id, each decoded by index from 1 to 5. Unlike
 * MoziGetConfTokenResultModel, it has no sequence version or static config. Index 5 is also a room
 * id String rather than a Long.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetConfTokenWebResultModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public Integer code;

    @FieldIndex(value=2)
    public String cause;

    @FieldIndex(value=3)
    public String token;

    @FieldIndex(value=4)
    public String config;

    @FieldIndex(value=5)
    public String roomId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.code = (Integer)value;
                break;
            }
            case 2: {
                this.cause = (String)value;
                break;
            }
            case 3: {
                this.token = (String)value;
                break;
            }
            case 4: {
                this.config = (String)value;
                break;
            }
            case 5: {
                this.roomId = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
