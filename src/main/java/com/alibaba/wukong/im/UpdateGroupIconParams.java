package com.alibaba.wukong.im;

/**
 * What Conversation.updateGroupIcon changes.
 */
public class UpdateGroupIconParams {
}
