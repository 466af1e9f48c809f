package com.alibaba.wukong.im;

/**
 * One receiver of a sent message with its read state, as Message.messageReceivers returns them.
 */
public class MessageReceiver {
}
