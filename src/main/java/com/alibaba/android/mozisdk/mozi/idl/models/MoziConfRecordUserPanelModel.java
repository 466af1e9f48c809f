/*
 * Carries a user id and a source type as strings, set by decode from ids 1 and 2; any other id is
 * ignored, and a null value clears the field.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfRecordUserPanelModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String userId;

    @FieldIndex(2)
    public String sourceType;


    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.userId = (String) value;
                break;
            case 2:
                this.sourceType = (String) value;
                break;
        }
    }
}
