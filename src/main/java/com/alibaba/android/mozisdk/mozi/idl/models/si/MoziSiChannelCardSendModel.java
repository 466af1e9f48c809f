/*
 * Request fields for sending a Si channel card: request, conference and conversation ids plus a
 * translator room code. decode assigns each by the field number matching its FieldIndex and drops
 * numbers outside 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.si;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSiChannelCardSendModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public String conversationId;
    @FieldIndex(4)
    public String translatorRoomCode;

    @Override
    public void decode(int fieldNum, Object value) {
        switch (fieldNum) {
            case 1: {
                // Every case casts to String, so any other type throws ClassCastException.
                requestId = (String) value;
                break;
            }
            case 2: {
                conferenceId = (String) value;
                break;
            }
            case 3: {
                conversationId = (String) value;
                break;
            }
            case 4: {
                translatorRoomCode = (String) value;
                break;
            }
        }
    }
}
