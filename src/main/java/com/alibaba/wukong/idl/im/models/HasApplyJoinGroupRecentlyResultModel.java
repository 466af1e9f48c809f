/*
 * Output of the same check, as an Integer result from position 1. It stays null if decode never
 * receives that position.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 用户申请入群跳转消息返回结果模型
 */
public final class HasApplyJoinGroupRecentlyResultModel implements IntPayloadDecoder {

    public HasApplyJoinGroupRecentlyResultModel() {
    }

    /**
     * 结果
     */
    @FieldIndex(1)
    public Integer result;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:result = (Integer)value;break;
            default:
        }
    }
}
