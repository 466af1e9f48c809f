/*
 * Carries a conference id, a umidToken and a request id under indexes 1 to 3. decode casts each
 * value to String and assigns it; other indexes are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetIdentityVerifyUrlRequestModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public String conferenceId;

    /**
     * 从安全SDK获取的umidToken
     */
    @FieldIndex(value=2)
    public String umidToken;

    @FieldIndex(value=3)
    public String requestId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.conferenceId = (String)value;
                break;
            }
            case 2: {
                this.umidToken = (String)value;
                break;
            }
            case 3: {
                this.requestId = (String)value;
                break;
            }
            default: {
                // A repeated index simply overwrites the earlier value.
                break;
            }
        }
    }
}
