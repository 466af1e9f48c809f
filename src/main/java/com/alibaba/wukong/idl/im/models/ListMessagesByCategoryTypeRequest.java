/*
 * Parameters for pulling messages of one conversation by message type and category, from a start
 * cursor, with a count and a direction flag. decode fills the six fields from positions 1 to 6,
 * and toString renders all six.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 根据请求参数拉取消息 包含cursor {@link #cursor}
 */
public final class ListMessagesByCategoryTypeRequest implements IntPayloadDecoder {

    public ListMessagesByCategoryTypeRequest() {
    }
    /**
     * 会话id
     */
    @FieldIndex(1)
    public String cid;

    /**
     * 拉取消息的起始游标
     */
    @FieldIndex(2)
    public Long cursor;

    /**
     * 拉取消息的个数
     */
    @FieldIndex(3)
    public Integer count;

    /**
     * 消息类型
     */
    @FieldIndex(4)
    public Integer type;

    /**
     * 拉取消息的方向
     */
    @FieldIndex(5)
    public Boolean forward;

    /**
     * 消息分类
     */
    @FieldIndex(6)
    public String msgCategory;

    @Override
    public String toString() {
        // Only cid is wrapped in single quotes, and unset fields print as null. For example, cid
        // "c1", cursor 10 and nothing else gives ListMessagesByCategoryTypeRequest{cid='c1',
        // cursor=10, count=null, type=null, forward=null, msgCategory=null}.
        return "ListMessagesByCategoryTypeRequest{" +
                "cid='" + cid + '\'' +
                ", cursor=" + cursor +
                ", count=" + count +
                ", type=" + type +
                ", forward=" + forward +
                ", msgCategory=" + msgCategory +
                '}';
    }

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:cid = (String)value; break;
            case 2:cursor = (Long)value; break;
            case 3:count = (Integer)value;break;
            case 4: type = (Integer)value;break;
            case 5: forward = (Boolean)value;break;
            case 6:msgCategory = (String)value;break;
            default:
        }
    }
}
