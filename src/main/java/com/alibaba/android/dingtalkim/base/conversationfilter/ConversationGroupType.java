/*
 * Maps each conversation group subtype to a fixed integer code read through typeValue(); the codes
 * are not contiguous, so UNKOWN is -1, MANAGE_CHAT is 4, PROFESSION jumps to 14 and SERVICE_CHAT
 * is 18.
 */
package com.alibaba.android.dingtalkim.base.conversationfilter;

public enum  ConversationGroupType {
    /**
     * 未知子类型
     */
    UNKOWN(-1),
    INTERNAL_CHAT(0),
    /**
     * 全员群
     */
    ALL_MEMBER_CHAT(1),
    DEPT_CHAT(2),
    COOPERRATION_CHAT(3),
    MANAGE_CHAT(4),
    PROFESSION(14),
    SPECIAL_PREFESSION(15),
    SERVICE_CHAT(18);

    final int type;

    ConversationGroupType(int type) {
        this.type = type;
    }

    public final int typeValue() {
        return type;
    }
}
