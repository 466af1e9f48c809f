/*
 * Returns the category's conversations as a list of ConversationModel from position 1. The generic
 * cast checks only that the value is a List.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 获取分类列表的返回对象
 */
public final class ListConvsByCategoryResponse implements IntPayloadDecoder{
    /**
     * 返回会话列表
     */
    @FieldIndex(1)
    public List<ConversationModel> convModels;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:convModels = (List<ConversationModel>)value;break;
            default:
        }
    }
}
