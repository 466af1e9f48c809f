/*
 * One page of thread messages, with a hasMore flag and the cursor for the next query, filled by
 * decode from positions 1 to 3. The messages list comes in through an unchecked generic cast, so a
 * wrong element type fails only when that element is read as a MessageModel.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 通过会话id和会话主题id拉取消息结果
 */
public final class ListMessagesByConvThreadIdResponseModel implements IntPayloadDecoder {
    /**
     * 是否还有更多数据
     */
    @FieldIndex(1)
    public Boolean hasMore;
    /**
     * 查询后下次查询游标
     */
    @FieldIndex(2)
    public Long nextCursor;
    /**
     * 消息列表
     */
    @FieldIndex(3)
    public List<MessageModel> messages;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1: hasMore = (Boolean)value;break;
            case 2: nextCursor = (Long)value;break;
            case 3: messages = (List<MessageModel>)value;break;
            default:
        }
    }
}
