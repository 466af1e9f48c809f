package com.alibaba.wukong.im;

/**
 * The outcome of Conversation.disbandV2.
 */
public class DisbandStatus {
}
