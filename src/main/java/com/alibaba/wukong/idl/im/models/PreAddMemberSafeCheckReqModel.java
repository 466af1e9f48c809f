/*
 * Holds a conversation id and the Long ids of invitees, set by decode from field 1 or 2. Other
 * numbers are ignored.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/** 添加成员安全检查Req */
public final class PreAddMemberSafeCheckReqModel implements IntPayloadDecoder {
    /** 会话Id */
    @FieldIndex(1)
    public String cid;
    
    /** 被邀请人 */
    @FieldIndex(2)
    public List<Long> invitees;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                cid = (String) fieldValue;
                break;
            case 2:
                // Unchecked cast, so element types are verified only when entries are read.
                invitees = (List<Long>) fieldValue;
                break;
            default:
                break;
        }
    }
}
