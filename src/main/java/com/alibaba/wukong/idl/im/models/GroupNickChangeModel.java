/*
 * Reports a change to a user's identity in a group: the conversation, the user's openId, and a
 * nested GroupNickModel holding the new nick and tag. decode casts position 3 straight to
 * GroupNickModel, so that nested value must be decoded first.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 用户修改群内身份消息模型
 */
public final class GroupNickChangeModel implements IntPayloadDecoder {

    public GroupNickChangeModel(){}

    /**
     * 会话id
     */
    @FieldIndex(1)
    public String conversationId;

    /**
     * 用户的openId
     */
    @FieldIndex(2)
    public Long openId;

    /**
     * 用户身份信息
     */
    @FieldIndex(3)
    public GroupNickModel groupNickModel;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:conversationId = (String)value;break;
            case 2:openId =(Long)value;break;
            case 3:groupNickModel = (GroupNickModel)value;break;
            default:
        }
    }
}
