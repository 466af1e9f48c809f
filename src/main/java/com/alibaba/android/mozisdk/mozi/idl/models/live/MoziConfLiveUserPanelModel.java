/*
 * Names one layout panel by user id and source type; decode sets userId for number 1 and
 * sourceType for number 2, and ignores the rest.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfLiveUserPanelModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String userId;

    /**
     * sourceType is a plain string, and no set of allowed values is enforced.
     */
    @FieldIndex(2)
    public String sourceType;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1: {
                this.userId = (String) value;
            } break;
            case 2: {
                this.sourceType = (String) value;
            } break;
            default: break;
        }
    }
}
