/*
 * Holds a member's group nickname and identity tag, set by decode from positions 1 and 2. It is
 * the nested value at position 3 of GroupNickChangeModel.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 用户身份信息模型
 */
public final class GroupNickModel implements IntPayloadDecoder {

    public GroupNickModel(){}

    /**
     * 群昵称
     */
    @FieldIndex(1)
    public String groupNick;

    /**
     * 身份标识
     */
    @FieldIndex(2)
    public Integer tag;


    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:groupNick = (String)value;break;
            case 2:tag =(Integer)value;break;
            default:
        }
    }
}
