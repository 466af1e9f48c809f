/*
 * Static hook that hands an origin message and a server message, with a conversation id and a
 * thread flag, to one shared MockerDelegate set via setMocker. With no delegate set, both
 * applyMock and replayMock do nothing.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.wukong.im.Message;

import unnamed.MockerDelegate;

public class MessageMocker {

    public static MockerDelegate mocker;

    public static void applyMock(Message origin, Message server, String conversationId, boolean isThread) {
        if (mocker != null) {
            mocker.applyMock(origin, server, conversationId, isThread);
        }
    }

    public static void replayMock(Message origin, Message server, String conversationId, boolean isThread) {
        if (mocker != null) {
            mocker.replayMock(origin, server, conversationId, isThread);
        }
    }

    public static void setMocker(MockerDelegate mocker) {
        MessageMocker.mocker = mocker;
    }

}
