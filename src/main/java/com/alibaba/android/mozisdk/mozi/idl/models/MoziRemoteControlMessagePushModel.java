/*
 * Carries one pushed message: channel, app, user, message and participant ids, a type string, an
 * operation time and a raw byte payload. decode sets each field by its index. Unlike the other
 * models here, this class is not final, so it can be subclassed.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class MoziRemoteControlMessagePushModel implements IntPayloadDecoder {
    @FieldIndex(1) public String channelId;
    @FieldIndex(2) public String appId;
    @FieldIndex(3) public String userId;
    @FieldIndex(4) public String messageId;
    @FieldIndex(5) public String type;
    @FieldIndex(6) public Long operationTime;
    @FieldIndex(7) public String participantId;
    @FieldIndex(8) public byte[] byteMessage;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: channelId = (String)value; break;
            case 2: appId = (String)value; break;
            case 3: userId = (String)value; break;
            case 4: messageId = (String)value; break;
            case 5: type = (String)value; break;
            case 6: operationTime = (Long)value; break;
            case 7: participantId = (String)value; break;
            // The array reference is kept as passed, not copied, so any later writes to it by the
            // caller show through in this field.
            case 8: byteMessage = (byte[])value; break;
        }
    }
}
