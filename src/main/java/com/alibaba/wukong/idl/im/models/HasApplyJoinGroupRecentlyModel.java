/*
 * Input for checking whether the user has recently applied to join a group. It holds the group's
 * conversation id and a code string, decoded from positions 1 and 2 respectively.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 用户申请入群跳转消息入参模型
 */
public final class HasApplyJoinGroupRecentlyModel implements IntPayloadDecoder {

    public HasApplyJoinGroupRecentlyModel() {
    }

    /**
     * 群id
     */
    @FieldIndex(1)
    public String conversationId;

    /**
     * code
     */
    @FieldIndex(2)
    public String code;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:conversationId = (String)value;break;
            case 2:code = (String)value;break;
            default:
        }
    }
}
