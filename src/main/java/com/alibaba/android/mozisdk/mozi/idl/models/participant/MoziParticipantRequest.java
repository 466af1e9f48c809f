/*
 * Names a participant within a channel request. decode stores field 1 as the wrapped
 * MoziChannelRequest and field 2 as the participant id, matching the FieldIndex numbers, and
 * ignores any other field.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.participant;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import com.alibaba.android.mozisdk.mozi.idl.models.channel.MoziChannelRequest;

public final class MoziParticipantRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public MoziChannelRequest request;
    @FieldIndex(2)
    public String participantId;

    @Override
    public void decode(int fieldNum, Object value) {
        switch (fieldNum) {
            case 1: {
                request = (MoziChannelRequest)value;
                break;
            }
            case 2: {
                participantId = (String)value;
                break;
            }
        }
    }
}
