/*
 * Add-members request whose invitees are RoleModel entries rather than the Long openIds used by
 * AddMembersModel. decode assigns six fields by position and ignores any other position.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * v3接口添加群组成员的请求model
 */
public final class AddMembersV3Model implements IntPayloadDecoder {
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
     *被邀请的新成员
     */
    @FieldIndex(value=3)
    public List<RoleModel> members;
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
     *umid统一验证token
     */
    @FieldIndex(value=6)
    public String token;

    @Override
    public void decode(int position, Object value) {
        // There is no seventh case here, unlike AddMembersModel, so a value at position 7 is
        // ignored.
        switch (position) {
        case 1:
            this.conversationId = (String)value;
            break;
        case 2:
            this.joinGroupOrigin = (Integer)value;
            break;
        case 3:
            // This cast is unchecked: the list is stored as is, and its elements are checked as
            // RoleModel only when they are read.
            this.members = (List<RoleModel>)value;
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
        default:
            break;
        }
    }
}
