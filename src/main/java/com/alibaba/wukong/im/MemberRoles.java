package com.alibaba.wukong.im;

/**
 * A conversation's member role change (UserConverter.toMemberRoles, ConversationChangeListener.onMemberRolesChanged).
 */
public class MemberRoles {
}
