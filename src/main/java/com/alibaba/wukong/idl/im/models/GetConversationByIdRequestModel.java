/*
 * Request fields for looking up one conversation by cid together with a thread id. decode fills
 * cid from position 1 and convThreadId from position 2, and ignores any other position.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 通过会话id获取会话信息
 */
public class GetConversationByIdRequestModel implements IntPayloadDecoder{
    /**
     * 会话id
     */
    @FieldIndex(1)
    public String cid;
    /**
     * 会话主题id
     */
    @FieldIndex(2)
    public String convThreadId;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:cid = (String) value;break;
            case 2:convThreadId = (String) value;break;
            default:
        }
    }
}
