/*
 * Response wrapping the full ConversationModel of the requested thread. decode takes it from
 * position 1 as an object that is already built.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 获取用户会话会话主题详细信息
 */
public final class GetUserConvThreadByIdResponseModel implements IntPayloadDecoder {
    /**
     * 会话详情
     */
    @FieldIndex(1)
    public ConversationModel conversationModel;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:conversationModel = (ConversationModel) value;break;
            default:
        }
    }
}
