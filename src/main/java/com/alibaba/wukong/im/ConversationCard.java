package com.alibaba.wukong.im;

/**
 * A conversation's card (group card) as the IM SDK's ConversationApi returns it.
 */
public class ConversationCard {
}
