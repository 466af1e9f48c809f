/*
 * Holds the extra result of sending a thread's root message. decode stores a cid from tag 1 and a
 * nested send result model from tag 2, and ignores other tags.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 发根消息额外的数据
 */
public class ConvThreadRootMsgSendResponse implements IntPayloadDecoder {

    @FieldIndex(1)
    public String cid;

    @FieldIndex(2)
    public SendResultModel sendResult;


    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                cid = (String) value;
                break;
            case 2:
                sendResult = (SendResultModel) value;
                break;
        }
    }
}
