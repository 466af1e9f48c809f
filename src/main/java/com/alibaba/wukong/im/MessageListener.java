/*
 * Callback interface for loaded, pushed and recalled message batches; each loaded batch is tagged
 * with a DataType value.
 */
package com.alibaba.wukong.im;

import java.util.List;

/**
 * 消息回调方法。
 *
 *
 */
public interface MessageListener {

    enum DataType {
        NORMAL,
        RECONNECT,
        SYNC,
        RECONNECT_XPN,
        SYNC_XPN,
    }

    enum PushType {
        NORMAL,
        MERGE
    }

    /**
     * 加载消息.
     */
    void onMessagesLoaded(List<Message> messages, DataType type);

    /**
     * 接收到远程推送数据.
     */
    void onMessagesPushed(List<Message> messages);

    /**
     * 消息被撤回.
     */
    void onMessagesRecalled(List<Message> messages);

}
