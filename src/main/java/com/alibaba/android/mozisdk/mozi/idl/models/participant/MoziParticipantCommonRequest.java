/*
 * Holds one decoded MoziParticipantRequest: decode stores field 1, the same number its FieldIndex
 * annotation carries, and ignores any other number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.participant;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziParticipantCommonRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public MoziParticipantRequest request;

    @Override
    public void decode(int fieldNum, Object value) {
        switch (fieldNum) {
            case 1: {
                request = (MoziParticipantRequest)value;
                break;
            }
        }
    }
}
