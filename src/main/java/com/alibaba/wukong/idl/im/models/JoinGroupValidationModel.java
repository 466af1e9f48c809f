/*
 * Carries a request to join a group under validation: the target conversation, the inviter's
 * openId, a reason, the entry origin, a code, the applicant's nick and two token strings. decode
 * maps positions 1 to 8 one to one onto the fields in @FieldIndex order. A new field needs both an
 * index and a matching case; otherwise the empty default drops its value.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class JoinGroupValidationModel implements IntPayloadDecoder{
    public JoinGroupValidationModel()
    {}

    /**
     * 会话id
     */
    @FieldIndex(1)
    public String conversationId;

    /**
     * 邀请者的openid
     */
    @FieldIndex(2)
    public Long inviterId;

    /**
     * 入群理由
     */
    @FieldIndex(3)
    public String joinDescription;

    /**
     * 会话入口
     */
    @FieldIndex(4)
    public Integer origin;

    /**
     * code
     */
    @FieldIndex(5)
    public String code;

    @FieldIndex(6)
    public String applyerNickName;

    @FieldIndex(7)
    public String token;

    @FieldIndex(8)
    public String umidToken;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:conversationId = (String)value; break;
            case 2:inviterId = (Long)value; break;
            case 3:joinDescription = (String)value; break;
            case 4:origin = (Integer)value;break;
            case 5:code = (String)value;break;
            case 6:applyerNickName=(String)value;break;
            case 7: token = (String)value;break;
            case 8: umidToken = (String)value;break;
            default:
        }
    }
}
