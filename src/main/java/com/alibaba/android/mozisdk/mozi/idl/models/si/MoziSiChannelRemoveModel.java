/*
 * Request to remove one Si channel, named by translator room code within a conference and paired
 * with a request id. decode maps field numbers 1 to 3 onto these fields in FieldIndex order and
 * ignores any other number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.si;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSiChannelRemoveModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public String translatorRoomCode;

    @Override
    public void decode(int fieldNum, Object value) {
        switch (fieldNum) {
            case 1: {
                requestId = (String) value;
                break;
            }
            case 2: {
                conferenceId = (String) value;
                break;
            }
            case 3: {
                translatorRoomCode = (String) value;
                break;
            }
        }
    }
}
