/*
 * Request for the messages of one conversation thread. forward true reads newer messages and false
 * reads older ones, starting from the message id in cursor, with limit as the count. decode sets
 * positions 1 to 5 in @FieldIndex order and ignores any other position.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 通过会话id和会话主题id拉取消息
 */
public final class ListMessagesByConvThreadIdRequestModel implements IntPayloadDecoder{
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
    /**
     * true为向前查，拉取新消息;
     * false表示向久远方向查，拉取历史消息。
     */
    @FieldIndex(3)
    public Boolean forward;

    /**
     * 当前查询的最新或最旧消息id
     */
    @FieldIndex(4)
    public Long cursor;

    /**
     * 查询条数
     */
    @FieldIndex(5)
    public Integer limit;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1: cid = (String)value;break;
            case 2: convThreadId = (String)value;break;
            case 3: forward = (Boolean)value;break;
            case 4: cursor = (Long)value;break;
            case 5: limit = (Integer)value;break;
            default:
        }
    }
}
