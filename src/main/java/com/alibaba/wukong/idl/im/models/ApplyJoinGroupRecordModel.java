/*
 * Record of a request to join a group: conversation, inviter and applicant ids, a description, the
 * creation time, origin, status, audit type and reason, a nested conversation summary and the
 * record id. decode sets each of the eleven fields from the position equal to its @FieldIndex.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ApplyJoinGroupRecordModel implements IntPayloadDecoder {
    /** 会话id
     */
    @FieldIndex(value=1)
    public String conversationId;
    /** 邀请人id
     */
    @FieldIndex(value=2)
    public Long inviterId;
    /** 申请加群id
     */
    @FieldIndex(value=3)
    public Long applyId;
    /** 加群描述
     */
    @FieldIndex(value=4)
    public String joinDescription;
    /** 时间
     */
    @FieldIndex(value=5)
    public Long createdAt;
    /** 加群方式
     */
    @FieldIndex(value=6)
    public Integer origin;
    /** 状态
     */
    @FieldIndex(value=7)
    public Integer status;
    /** 会话基本信息
     */
    @FieldIndex(value=8)
    public BaseConversationModel baseConversation;
    /** 审核类型
     */
    @FieldIndex(value=9)
    public Integer type;
    /** 新群审核事由
     */
    @FieldIndex(value=10)
    public String auditDescription;
    /** 申请加群的记录id
     */
    @FieldIndex(value=11)
    public Long applyRecordId;

    @Override
    public void decode(int position, Object value) {
        // Position 8 must already hold a BaseConversationModel instance, because decode does not
        // build it from raw data. Longs arrive at positions 2, 3, 5 and 11 and integers at 6, 7
        // and 9. A mismatched boxed type throws ClassCastException.
        switch (position) {
        case 1:
            this.conversationId = (String)value;
            break;
        case 2:
            this.inviterId = (Long)value;
            break;
        case 3:
            this.applyId = (Long)value;
            break;
        case 4:
            this.joinDescription = (String)value;
            break;
        case 5:
            this.createdAt = (Long)value;
            break;
        case 6:
            this.origin = (Integer)value;
            break;
        case 7:
            this.status = (Integer)value;
            break;
        case 8:
            this.baseConversation = (BaseConversationModel)value;
            break;
        case 9:
            this.type = (Integer)value;
            break;
        case 10:
            this.auditDescription = (String)value;
            break;
        // applyRecordId is separate from applyId at position 3, and both are Long.
        case 11:
            this.applyRecordId = (Long)value;
            break;
        default:
            break;
        }
    }
}
