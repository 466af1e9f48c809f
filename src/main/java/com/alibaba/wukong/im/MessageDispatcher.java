/*
 * Routes sent-message events to a single MessageSentListener held by a lazily created shared
 * instance. notifyMessageSent wraps one message and passes it through dispatchSentMessages. That
 * method keeps only messages whose content type is 906 and whose status is SENT. forwardMessage
 * passes its message on without filtering.
 */
package com.alibaba.wukong.im;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageSentListener;

/**
 * 消息分发器
 */
public class MessageDispatcher {

    public static final int SENT_CONTENT_TYPE = 906;

    /**
     * 单例
     */
    public static MessageDispatcher instance;

    // 事件监听器
    public MessageSentListener listener;

    /**
     * Being public, this constructor allows instances other than the shared one; a listener set on
     * such an instance is not seen through getInstance.
     */
    public MessageDispatcher() {}

    /**
     * Synchronized, so concurrent first calls through this method create only one instance.
     */
    public static synchronized MessageDispatcher getInstance() {
        return instance == null ? (instance = new MessageDispatcher()) : instance;
    }

    /**
     * 消息发送成功通知分发
     */
    public void notifyMessageSent(Message message) {
        // A null message is dropped here, so the listener is not called.
        if (message == null) {
            return;
        }

        // A one-element list lets single messages use the same filter as batches.
        List<Message> messages = new ArrayList<>();
        messages.add(message);
        dispatchSentMessages(messages);
    }

    /**
     * 分发已发送成功的消息
     */
    public void dispatchSentMessages(List<Message> originMessages) {
        // A null or empty batch returns without calling the listener.
        if (originMessages == null || originMessages.isEmpty()) {
            return;
        }

        List<Message> filteredMessages = new ArrayList<>();

        // 只取出内容类型为 906 且已发送成功的消息
        if (listener != null) {
            for (Message message : originMessages) {
                // Null messages and messages with null content are skipped. For example, a batch
                // of three in which only one has type 906 and status SENT yields a list of one.
                if (message != null && message.messageContent() != null && message.messageContent().type() == SENT_CONTENT_TYPE &&
                        message.status() == Message.MessageStatus.SENT) {
                    filteredMessages.add(message);
                }
            }
            // Called whenever a listener is set and the input was non-empty, even if nothing
            // passed the filter.
            listener.onMessagesSent(filteredMessages);
        }
    }

    /**
     * The message goes to the listener as is, including null.
     */
    public void forwardMessage(Message message) {
        if (listener != null) {
            listener.onMessageForwarded(message);
        }
    }

    /**
     * 设置监听器
     */
    public void setListener(MessageSentListener listener) {
        // Replaces any earlier listener; passing null stops all dispatch.
        this.listener = listener;
    }

    /**
     * The int argument is ignored; this behaves like the no-argument constructor.
     */
    public MessageDispatcher(int i) {}
}
