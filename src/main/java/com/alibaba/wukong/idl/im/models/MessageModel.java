/*
 * Wraps one message: base content, receiver status, sender status and thread info, all filled by
 * decode. Three fields also carry fastjson names, while convThreadInfoModel has none. Decode
 * failures are counted instead of thrown.
 */
package com.alibaba.wukong.idl.im.models;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.wukong.analytics.StatisticsTools;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MessageModel implements IntPayloadDecoder {
    @JSONField(name = "baseMessage")
    @FieldIndex(1)
    public BaseMessageModel baseMessage;
    
    @JSONField(name = "receiverMessageStatus")
    @FieldIndex(2)
    public ReceiverMessageStatusModel receiverMessageStatus;

    @JSONField(name = "senderMessageStatus")
    @FieldIndex(3)
    public SenderMessageStatusModel senderMessageStatus;
    
    @FieldIndex(4)
    public ConvThreadInfoModel convThreadInfoModel;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        // Any Throwable from a cast is caught, such as a ClassCastException when a value has the
        // wrong type, so decode returns normally. The failing field keeps its earlier value.
        try {
            switch (fieldNum) {
                case 1:
                    baseMessage = (BaseMessageModel) fieldValue;
                    break;
                case 2:
                    receiverMessageStatus = (ReceiverMessageStatusModel) fieldValue;
                    break;
                case 3:
                    senderMessageStatus = (SenderMessageStatusModel) fieldValue;
                    break;
                case 4:
                    convThreadInfoModel = (ConvThreadInfoModel) fieldValue;
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            // Reports the throwable's message under this event name with a count of 1.
            // e.getMessage() may be null.
            StatisticsTools.commitSubCountEvent("im_msg_decode_error", e.getMessage(), 1d);
        }
    }
}
