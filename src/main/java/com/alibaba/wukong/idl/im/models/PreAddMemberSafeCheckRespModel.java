/*
 * Carries five response values, each set by decode from field numbers 1 to 5. The two invitee
 * lists hold Long ids and stay null if their number never arrives.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/** 添加成员安全检查Resp */
public final class PreAddMemberSafeCheckRespModel implements IntPayloadDecoder {
    /** 结果码 */
    @FieldIndex(1)
    public String resultCode;
    
    /** 检查结果Token */
    @FieldIndex(2)
    public String token;
    
    /** 风险被邀请人 */
    @FieldIndex(3)
    public List<Long> suspiciousInvitees;
    
    /** 阻塞被邀请人 */
    @FieldIndex(4)
    public List<Long> blockedInvitees;
    
    /** UI提示文案 */
    @FieldIndex(5)
    public String warningMsgTpl;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        // Numbers outside 1 to 5 reach default and change nothing. A mistyped value throws
        // ClassCastException from its cast.
        switch (fieldNum) {
            case 1:
                resultCode = (String) fieldValue;
                break;
            case 2:
                token = (String) fieldValue;
                break;
            case 3:
                // Unchecked cast, like blockedInvitees below, so the Long elements are checked
                // only when read.
                suspiciousInvitees = (List<Long>) fieldValue;
                break;
            case 4:
                blockedInvitees = (List<Long>) fieldValue;
                break;
            case 5:
                warningMsgTpl = (String) fieldValue;
                break;
            default:
                break;
        }
    }
}
