/*
 * Carries one thread subscription-change event whose payload includes a full conversation model
 * under tag 4. decode assigns tags 1 to 6 to their fields by direct cast.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 消息链订阅变更model
 */
public final class ConvThreadSubscribeChangeModel implements IntPayloadDecoder {


    @FieldIndex(1)
    public String eventType;

    @FieldIndex(2)
    public String convThreadId;

    @FieldIndex(3)
    public Integer status;

    @FieldIndex(4)
    public ConversationModel conversation;

    @FieldIndex(5)
    public Long operatorUid;

    /**
     * Here operatorUid is tag 5 and version is tag 6, the reverse of ConvThreadStatusChangeModel.
     * Tag numbers therefore must not be copied between the two event models.
     */
    @FieldIndex(6)
    public Long version;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                eventType = (String) value;
            break;
            case 2:
                convThreadId = (String) value;
            break;
            case 3:
                status = (Integer) value;
            break;
            case 4:
                conversation = (ConversationModel) value;
            break;
            case 5:
                operatorUid = (Long) value;
            break;
            case 6:
                version = (Long) value;
            break;
        }
    }

}
