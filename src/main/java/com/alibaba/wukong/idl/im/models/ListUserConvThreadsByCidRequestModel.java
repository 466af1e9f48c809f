/*
 * Request for the thread data of one conversation, paged by a Long cursor and an Integer limit.
 * decode maps positions 1 to 3 onto cid, cursor and limit, and a wrongly typed value throws
 * ClassCastException.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 通过会话id获取这条会话对应的会话主题数据的请求模型
 */
public final class ListUserConvThreadsByCidRequestModel  implements IntPayloadDecoder{
    /**
     * 会话id
     */
    @FieldIndex(1)
    public String cid;

    /**
     * 拉取数据的游标
     */
    @FieldIndex(2)
    public Long cursor;

    /**
     * 返回数据条数
     */
    @FieldIndex(3)
    public Integer limit;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1: cid = (String) value;break;
            case 2: cursor = (Long)value; break;
            case 3: limit = (Integer)value;break;
            default:
        }
    }
}
