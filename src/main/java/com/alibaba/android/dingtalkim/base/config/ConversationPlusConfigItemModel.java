package com.alibaba.android.dingtalkim.base.config;

/**
 * One entry of the chat's plus-panel configuration (ConversationPlusConfig.getConfigItems, keyed by
 * its EntryType json key). Nothing reads a member of it yet.
 */
public class ConversationPlusConfigItemModel {
}
