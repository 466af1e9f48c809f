/*
 * Carries a conversation id and an entry type, which decode sets from positions 1 and 2 to match
 * their @FieldIndex numbers; any other position is ignored.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FirstEnterConversationModel implements IntPayloadDecoder{
    public FirstEnterConversationModel(){}

    /**
     * 会话id
     */
    @FieldIndex(1)
    public String cid;

    /**
     * 入口类型
     */
    @FieldIndex(2)
    public Integer type;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1: cid = (String) value;break;
            case 2: type = (Integer) value;break;
            default:
        }
    }
}
