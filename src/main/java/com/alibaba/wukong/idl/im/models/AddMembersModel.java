/*
 * Request to add members to a group conversation, carrying the conversation id, a join-origin
 * code, invitee openIds, messages to send, a description and two tokens. decode fills each field
 * from the position equal to its @FieldIndex.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 添加群组成员的请求model
 */
public final class AddMembersModel implements IntPayloadDecoder {
    public static final int INVITED_TO_GROUP = 0;

    /**
     * 群的会话id
     */
    @FieldIndex(value=1)
    public String conversationId;
    /**
     *添加新人的方式
     */
    @FieldIndex(value=2)
    public Integer joinGroupOrigin;
    /**
     *被邀请新人的openId
     */
    @FieldIndex(value=3)
    public List<Long> openIds;
    /**
     *发送系统消息的model
     */
    @FieldIndex(value=4)
    public List<SendMessageModel> sendMessageModels;
    /**
     *描述
     */
    @FieldIndex(value=5)
    public String joinGroupDescription;
    /**
     * 校验token
     */
    @FieldIndex(value=6)
    public String token;

    /**
     * umid token
     */
    @FieldIndex(value=7)
    public String umidToken;

    @Override
    public void decode(int position, Object value) {
        // Positions 3 and 4 carry lists that are cast without element checks. A list with the
        // wrong element type is accepted here and fails only when an element is read as Long or
        // SendMessageModel.
        switch (position) {
        case 1:
            this.conversationId = (String)value;
            break;
        case 2:
            this.joinGroupOrigin = (Integer)value;
            break;
        case 3:
            this.openIds = (List<Long>)value;
            break;
        case 4:
            this.sendMessageModels = (List<SendMessageModel>)value;
            break;
        case 5:
            this.joinGroupDescription = (String)value;
            break;
        case 6:
            this.token = (String)value;
            break;
        // Position 7 sets umidToken, which has no counterpart in AddMembersV3Model.
        case 7:
            this.umidToken = (String)value;
            break;
        default:
            break;
        }
    }
}
