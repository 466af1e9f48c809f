package com.alibaba.wukong.im;

/**
 * What a response message is built from (MessageFactory.createResponseMessage). Nothing in the tree implements MessageFactory or names a field of it, so none is declared.
 */
public class MessageResponseParams {
}
