/*
 * Holds a conversation id and a uuid string, each set by decode from field 1 or 2.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RemoveSecretChatModel implements IntPayloadDecoder{
    //会话id
    @FieldIndex(1)
    public String cid;
    
    //uuid
    @FieldIndex(2)
    public String uuid;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch(fieldNum){
        case 1:
            cid=(String)fieldValue;
            break;
        case 2:
            // Falls into the empty default, which ends the switch.
            uuid=(String)fieldValue;
        default:
        }
    }
}
