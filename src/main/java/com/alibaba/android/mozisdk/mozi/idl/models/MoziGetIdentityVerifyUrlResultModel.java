/*
 * Holds a status code, a cause and the identity verification URL, filled by decode for indexes 1,
 * 2 and 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetIdentityVerifyUrlResultModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public Integer code;

    @FieldIndex(value=2)
    public String cause;

    @FieldIndex(value=3)
    public String identityVerifyUrl;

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
                // Casting null to String succeeds, so a null value clears identityVerifyUrl.
                this.identityVerifyUrl = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
