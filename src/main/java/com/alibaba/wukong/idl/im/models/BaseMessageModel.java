package com.alibaba.wukong.idl.im.models;

import unnamed.IntPayloadDecoder;

/**
 * A message's base part on the wire (MessageModel.baseMessage, reply and forward sources). No
 * reader takes a field of it yet, so decoding keeps none.
 */
public final class BaseMessageModel implements IntPayloadDecoder {
    @Override
    public void decode(int fieldIndex, Object fieldValue) {
    }
}
