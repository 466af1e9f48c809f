/*
 * Response listing the recent conversations as ConversationModel items from position 1. They are
 * assigned through an unchecked generic cast, so element types are checked only on read.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 用户最近的会话
 */
public final class ListNewestUserConvThreadsResponseModel implements IntPayloadDecoder {
    /**
     * 会话列表
     */
    @FieldIndex(1)
    public List<ConversationModel> conversations;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:conversations = (List<ConversationModel>)value;break;
            default:
        }
    }
}
