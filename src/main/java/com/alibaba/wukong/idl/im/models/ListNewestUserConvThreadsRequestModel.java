/*
 * Request for a user's recent conversation threads, starting from a Long timestamp and bounded by
 * an Integer limit. decode takes both from positions 1 and 2.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 用户最近的会话
 */
public final class ListNewestUserConvThreadsRequestModel implements IntPayloadDecoder{
    /**
     * 以这个timestamp为起点拉取数据
     */
    @FieldIndex(1)
    public Long timestamp;

    /**
     * 返回数据条数
     */
    @FieldIndex(2)
    public Integer limit;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1: timestamp = (Long)value; break;
            case 2: limit = (Integer)value;break;
            default:
        }
    }
}
