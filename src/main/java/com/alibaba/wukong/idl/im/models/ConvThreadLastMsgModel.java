/*
 * Holds a list of last messages. decode accepts only tag 1, ignores every other tag, and stores
 * the list through a raw, unchecked cast.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class ConvThreadLastMsgModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public List<BaseMessageModel> lastMsgs;

    @Override
    public void decode(int fieldNumber, Object value) {
        if (fieldNumber == 1) {
            lastMsgs = (List) value;
        }
    }

}
