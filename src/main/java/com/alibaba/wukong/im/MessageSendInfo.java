package com.alibaba.wukong.im;

/**
 * What a message was sent with (MessageFactory.updateSendInfo). Nothing in the tree implements MessageFactory or names a field of it, so none is declared.
 */
public class MessageSendInfo {
}
