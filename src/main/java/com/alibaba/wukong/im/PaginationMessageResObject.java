package com.alibaba.wukong.im;

/**
 * One page of messages fetched by category or content type (Conversation.listRpcMessageBy*).
 */
public class PaginationMessageResObject {
}
