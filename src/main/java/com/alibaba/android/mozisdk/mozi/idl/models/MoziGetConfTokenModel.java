/*
 * Carries a conference id, a uid, a device id, an API version and a configuration sequence version
 * under indexes 1 to 5. decode assigns one field per index, with a cast for each field.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetConfTokenModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public String conferenceId;

    @FieldIndex(value=2)
    public String uid;

    @FieldIndex(value=3)
    public String deviceId;

    /**
     * apiVersion is an Integer while seqVersion is a Long. The caller of decode must supply the
     * matching boxed type for each, or the cast fails.
     */
    @FieldIndex(value=4)
    public Integer apiVersion;

    /**
     * 配置版本号
     */
    @FieldIndex(value=5)
    public Long seqVersion;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.conferenceId = (String)value;
                break;
            }
            case 2: {
                this.uid = (String)value;
                break;
            }
            case 3: {
                this.deviceId = (String)value;
                break;
            }
            case 4: {
                this.apiVersion = (Integer)value;
                break;
            }
            case 5: {
                this.seqVersion = (Long)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
