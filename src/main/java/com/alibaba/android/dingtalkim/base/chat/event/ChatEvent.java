/*
 * Generic base for chat events, where T is the enum describing which action the event carries. It
 * holds the Android context, a string parameter map, the event type, the module type, one message,
 * a message list and a notifier, all set through plain setters that store references as given.
 * EventBuilder.initEvent fills context, module, type and params, while message, messages and
 * handler are set separately and stay null otherwise.
 */
package com.alibaba.android.dingtalkim.base.chat.event;

import android.content.Context;

import com.alibaba.wukong.im.Message;

import java.util.List;
import java.util.Map;

import unnamed.ChatEvent2;
import unnamed.Notifier;

public abstract class ChatEvent<T> implements ChatEvent2<T> {
    public List<Message> messages;
    public Context context;
    public Map<String, String> params;
    public T eventType;
    public ModuleType moduleType;
    public Message message;
    /**
     * Only stored and returned here; nothing in this class invokes it.
     */
    public Notifier handler;

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public Map<String, String> getParams() {
        return this.params;
    }

    @Override
    public Message getMessage() {
        return this.message;
    }


    @Override
    public void setEventType(T eventType) {
        this.eventType = eventType;
    }

    @Override
    public void setMessage(Message message) {
        this.message = message;
    }

    public List<Message> getMessages() {
        return this.messages;
    }

    public void setMessages(List<Message> list) {
        this.messages = list;
    }
    
    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public T getEventType() {
        return this.eventType;
    }

    @Override
    public void setHandler(Notifier notifier) {
        this.handler = notifier;
    }

    @Override
    public Notifier getHandler() {
        return this.handler;
    }

    @Override
    public ModuleType getModuleType() {
        return this.moduleType;
    }

    @Override
    public void setModuleType(ModuleType moduleType) {
        this.moduleType = moduleType;
    }
}
