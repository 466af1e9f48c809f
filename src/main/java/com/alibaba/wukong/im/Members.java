package com.alibaba.wukong.im;

/**
 * One page of a group's members, as ConversationApi.listGroupMembers returns it.
 */
public class Members {
}
