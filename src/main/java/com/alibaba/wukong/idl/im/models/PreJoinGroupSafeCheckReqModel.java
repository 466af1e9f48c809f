/*
 * Holds three request values, a conversation id, an invite code and an inviter's Long id, each set
 * by decode from field 1, 2 or 3. Other numbers are ignored.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/** 加群安全检查Req */
public final class PreJoinGroupSafeCheckReqModel implements IntPayloadDecoder {
    /** 会话Id */
    @FieldIndex(1)
    public String cid;
    
    /** 邀请Code */
    @FieldIndex(2)
    public String code;
    
    /** 邀请人 */
    @FieldIndex(3)
    public Long inviter;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                cid = (String) fieldValue;
                break;
            case 2:
                code = (String) fieldValue;
                break;
            case 3:
                // Requires a Long, so an Integer value fails the cast.
                inviter = (Long) fieldValue;
                break;
            default:
                break;
        }
    }
}
