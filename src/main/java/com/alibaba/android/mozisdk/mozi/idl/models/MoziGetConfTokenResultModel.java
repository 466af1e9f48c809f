/*
 * Holds a token result, indexed 1 to 6: a status code, cause, token, config string, sequence
 * version and static config. decode fills the field named by the index. Indexes outside that range
 * are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetConfTokenResultModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public Integer code;

    @FieldIndex(value=2)
    public String cause;

    @FieldIndex(value=3)
    public String token;

    @FieldIndex(value=4)
    public String config;

    /**
     * seqVersion is a Long, matching the Long seqVersion at index 5 of MoziGetConfTokenModel.
     */
    @FieldIndex(value=5)
    public Long seqVersion;

    @FieldIndex(value=6)
    public String staticConfig;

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
                this.seqVersion = (Long)value;
                break;
            }
            case 6: {
                this.staticConfig = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
