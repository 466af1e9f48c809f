/*
 * Paging request for the threads of one conversation: the conversation id, a Long cursor and an
 * Integer page limit. decode maps positions 1 to 3 onto these fields and ignores others.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ListConvThreadsByCidRequestModel implements IntPayloadDecoder {
    /**
     * 按会话id分页拉取会话主题对应的入参
     */
    /**
     * 会话id
     */
    @FieldIndex(1)
    public String cid;

    /**
     * 分页查询的cursor值
     */
    @FieldIndex(2)
    public Long cursor;

    /**
     * 每页返回的最大会话主题数量
     */
    @FieldIndex(3)
    public Integer limit;


    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:cid = (String) value;break;
            case 2:cursor = (Long) value;break;
            case 3:limit = (Integer) value;break;
            default:
        }
    }
}
