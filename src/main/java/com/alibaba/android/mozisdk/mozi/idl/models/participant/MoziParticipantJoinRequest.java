/*
 * Carries a participant join request, built by calling decode once per field number. Numbers 1 to
 * 4 match the FieldIndex annotations, and any other number is ignored because the switch has no
 * default.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.participant;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import com.alibaba.android.mozisdk.mozi.idl.models.channel.MoziChannelRequest;

import java.util.List;
import java.util.Map;

public final class MoziParticipantJoinRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public MoziChannelRequest request;
    @FieldIndex(2)
    public String customizationParticipantId;
    @FieldIndex(3)
    public List<String> subscribeMessageTypes;
    @FieldIndex(4)
    public Map<String , String> attributes;

    @Override
    public void decode(int fieldNum, Object value) {
        switch (fieldNum) {
            case 1: {
                request = (MoziChannelRequest)value;
                break;
            }
            case 2: {
                customizationParticipantId = (String)value;
                break;
            }
            case 3: {
                // This generic cast checks only the List type, so a list holding non-String
                // elements is stored and fails only when an element is read.
                subscribeMessageTypes = (List<String>) value;
                break;
            }
            case 4: {
                attributes = (Map<String, String>) value;
                break;
            }
        }
    }
}
