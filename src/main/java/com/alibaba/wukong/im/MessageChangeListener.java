/*
 * Base class for message and conversation change events, where every method has an empty body so a
 * subclass overrides only the events it needs. Most events pass a batch of Message objects.
 * Removals and id changes pass raw ids instead: a row id, a long conversation id, or a list of
 * Long message ids.
 */
package com.alibaba.wukong.im;

import java.util.List;

/**
 * 消息属性变化
 *
 *
 */
public abstract class MessageChangeListener {

    /**
     * 消息新增
     */
    public void onMessagesAdded(List<Message> msgs){}

    /**
     * 消息删除
     */
    public void onMessageRemoved(long rowId){}

    /**
     * 消息更新
     */
    public void onMessagesUpdated(List<Message> msgs){}

    /**
     * 消息recall
     */
    public void onMessagesRecalled(List<Message> msgs){}

    /**
     * 消息read状态更新
     */
    public void onMessagesRead(List<Message> msgs){}

    /**
     * 消息点击
     */
    public void onMessagesClicked(List<Message> msgs){}

    /**
     * 消息屏蔽状态更新
     */
    public void onMessagesShielded(List<Message> msgs){}

    public void onMessagesSent(List<Message> msgs){}


    /**
     * 消息删除
     */
    public void onMessagesDeleted(List<Message> tag){}

    /**
     * Passes ids as Long values rather than Message objects.
     */
    public void onMessageIdsChanged(List<Long> keys){}

    public void onMessagesRefreshed(List<Message> msgs){}

    /**
     * 消息预览状态变化
     */
    public void onMessagesPreviewed (List<Message> msg) {}

    /**
     * 消息接收通知
     */
    public void onMessagesReceived(List<Message> notifyMessage){}

    public void onMessagesEncrypted(List<Message> notifyMessage){}

    public void onMessagesDecrypted(List<Message> notifyMessage){}

    public void onMessagesAtChanged(List<Message> messages){}

    /**
     * Reports a single message with its VoiceTranslateData, unlike the batched callbacks.
     */
    public void onVoiceTranslated(Message msg, VoiceTranslateData translatedData){}

    /**
     * 会话删除
     *
     * @param conversationId cid
     */
    public void onConversationRemoved(long conversationId){}

}
