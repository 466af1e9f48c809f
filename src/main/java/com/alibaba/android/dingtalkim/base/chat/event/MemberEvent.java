/*
 * Chat event for group member actions, such as inviting, deleting or adding members. Beyond the
 * inherited fields it carries a list of member ids, a source id and a conversation.
 * EventBuilder.createMemberEvent sets none of these three, so the caller fills them through the
 * setters after creating the event.
 */
package com.alibaba.android.dingtalkim.base.chat.event;

import com.alibaba.wukong.im.Conversation;

import java.util.List;

public class MemberEvent extends ChatEvent<MemberEvent.MemberEventType> {

    public enum MemberEventType {
        INVITE_MEMBERS(1),
        DELETE_MEMBERS(2),
        OPEN_SPECIAL_CONCERN_LIST(3),
        ADD_MEMBERS(4);
        final int type;

        public final int typeValue() {
            return type;
        }
        MemberEventType(int type) {
            this.type = type;
        }
    }

    /**
     * The list is stored by reference as given, so later changes the caller makes to it show up in
     * the event; it is null until set.
     */
    public List<Long> memberIds;
    public String sourceId;
    public Conversation conversation;

    public Conversation getConversation() {
        return this.conversation;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public List<Long> getMemberIds() {
        return this.memberIds;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setMemberIds(List<Long> list) {
        this.memberIds = list;
    }

}
