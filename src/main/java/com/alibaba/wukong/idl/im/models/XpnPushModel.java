package com.alibaba.wukong.idl.im.models;

import unnamed.IntPayloadDecoder;

/**
 * A sent message's offline-push (xpn) part on the wire (SendMessageModel/forward models' xpnModel).
 * No reader takes a field of it yet, so decoding keeps none.
 */
public final class XpnPushModel implements IntPayloadDecoder {
    @Override
    public void decode(int fieldIndex, Object fieldValue) {
    }
}
