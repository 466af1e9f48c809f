/*
 * Audit decision for a join-group application: conversation id, applicant and record ids, status,
 * description, inviter, an embedded add-members request and a check token. decode assigns each of
 * the eight fields by position.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AuditJoinGroupStatusModel implements IntPayloadDecoder {
    /** 会话Id
     */
    @FieldIndex(value=1)
    public String conversationId;
    /** 申请加群id
     */
    @FieldIndex(value=2)
    public Long applyId;
    /** 审核状态
     */
    @FieldIndex(value=3)
    public Integer status;
    /** 审核描述
     */
    @FieldIndex(value=4)
    public String auditDescription;
    /** 申请记录id
     */
    @FieldIndex(value=5)
    public Long applyRecordId;
    /** 邀请人id
     */
    @FieldIndex(value=6)
    public Long inviter;
    /** 添加成员请求
     */
    @FieldIndex(value=7)
    public CoopGroupAddMembersRequestModel coopGroupAddMembersRequest;
    /** 安全校验token
     */
    @FieldIndex(value=8)
    public String token;

    @Override
    public void decode(int position, Object value) {
        // Position 7 must already be a CoopGroupAddMembersRequestModel, because decode does not
        // build it from raw data. A value of the wrong type throws ClassCastException.
        switch (position) {
        case 1:
            this.conversationId = (String)value;
            break;
        case 2:
            this.applyId = (Long)value;
            break;
        case 3:
            this.status = (Integer)value;
            break;
        case 4:
            this.auditDescription = (String)value;
            break;
        case 5:
            this.applyRecordId = (Long)value;
            break;
        case 6:
            // inviter sits at position 6 here, while ApplyJoinGroupRecordModel keeps inviterId at
            // 2, so index numbers belong to each class separately.
            this.inviter = (Long)value;
            break;
        case 7:
            this.coopGroupAddMembersRequest = (CoopGroupAddMembersRequestModel)value;
            break;
        case 8:
            this.token = (String)value;
            break;
        default:
            break;
        }
    }
}
