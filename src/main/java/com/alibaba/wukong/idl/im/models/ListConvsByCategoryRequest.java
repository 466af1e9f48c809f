/*
 * Request for the conversations in one category, carrying a Long category id that decode takes
 * from position 1.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 获取分类的会话列表的请求对象
 */
public final class ListConvsByCategoryRequest implements IntPayloadDecoder{
    /**
     * 分类id
     */
    @FieldIndex(1)
    public Long categoryId;


    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:categoryId = (Long)value;break;
            default:
        }
    }
}
