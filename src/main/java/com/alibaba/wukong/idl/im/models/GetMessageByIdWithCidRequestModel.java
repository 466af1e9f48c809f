/*
 * Identifies a message by its conversation id and message id, plus a flag asking for thread data.
 * decode maps positions 1 to 3 onto these fields in @FieldIndex order.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 通过messageId和cid获取消息内容
 */
public final class GetMessageByIdWithCidRequestModel implements IntPayloadDecoder{
    /**
     * 会话id
     */
    @FieldIndex(1)
    public String cid;

    /**
     * 消息id
     */
    @FieldIndex(2)
    public Long messageId;

    /**
     * 是否需要会话主题数据
     */
    @FieldIndex(3)
    public Boolean needConvThread;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:cid = (String) value;break;
            case 2:messageId = (Long) value;break;
            // All three fields are boxed types, so any field that decode never sets stays null
            // rather than taking a default.
            case 3:needConvThread = (Boolean) value;break;
            default:
        }
    }
}
