/*
 * One page of conversation threads, with a hasMore flag and the cursor for the next query. decode
 * sets them from positions 1 to 3. The list arrives through an unchecked generic cast, so its
 * elements are not type-checked until they are read.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ListConvThreadsByCidResponseModel implements IntPayloadDecoder{
    /**
     * 按会话id展示群主题的对应的出参
     */

    // 是否还有更多
    @FieldIndex(1)
    public Boolean hasMore;

    // 下一轮查询的cursor
    @FieldIndex(2)
    public Long nextCursor;

    //本次查询对应的会话主题信息
    @FieldIndex(3)
    public List<ConvThreadModel> convThreads;


    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:hasMore = (Boolean) value;break;
            case 2:nextCursor = (Long) value;break;
            case 3:convThreads = (List<ConvThreadModel>) value;break;
            default:
        }
    }
}
