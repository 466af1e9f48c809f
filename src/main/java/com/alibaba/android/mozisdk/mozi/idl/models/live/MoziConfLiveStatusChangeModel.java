/*
 * Carries a conference live status change, made of an id, an Integer status and a Long version,
 * each set by decode from field numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 直播状态更改通知模型
 *
 */
public final class MoziConfLiveStatusChangeModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conferenceId;
    @FieldIndex(2)
    public Integer status;
    @FieldIndex(3)
    public Long version;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.conferenceId = (String) value;
            } break;
            case 2: {
                this.status = (Integer) value;
            } break;
            case 3: {
                // A value of another boxed type, such as Integer, throws ClassCastException here.
                this.version = (Long) value;
            } break;
            default: break;
        }
    }
}
