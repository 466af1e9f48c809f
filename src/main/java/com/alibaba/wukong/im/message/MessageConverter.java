/*
 * Static facade that forwards each message conversion and parsing call to one shared
 * ConverterDelegate installed through setConverter. Every method checks the delegate first and
 * returns null when none is set, so callers must handle null until setConverter has run.
 * Conversions go both ways: from Message and MessageContent to the send, base and content models,
 * and from MessageModel or ConvThreadInfoModel back to app objects.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.ContentModel;
import com.alibaba.wukong.idl.im.models.ConvThreadInfoModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.ConvThreadObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.OpenIdExObject;

import java.util.List;
import java.util.Map;

import unnamed.ConverterDelegate;

public class MessageConverter {

    /**
     * Shared by all callers. It is public, so it can be replaced directly as well as through
     * setConverter, and while it is null every method returns null.
     */
    public static ConverterDelegate converter;

    @Deprecated
    public static ContentModel buildContentModel(MessageContent content, Map<Long, String> atOpenIds,
            Message message) {
        return converter != null ? converter.buildContentModel(content, atOpenIds, message) : null;
    }

    /**
     * Unlike the deprecated buildContentModel, this overload also passes a list of OpenIdExObject
     * entries to the delegate.
     */
    public static ContentModel buildContentModelWithOpenIds(MessageContent content, Map<Long, String> atOpenIds,
            List<OpenIdExObject> openIdExList, Message message) {
        return converter != null ? converter.buildContentModelWithOpenIds(content, atOpenIds, openIdExList, message)
                : null;
    }

    public static SendMessageModel toSendMessageModel(Message message, String deviceId) {
        return converter != null ? converter.toSendMessageModel(message, deviceId) : null;
    }

    public static ConvThreadObject toConvThreadObject(ConvThreadInfoModel model) {
        return converter != null ? converter.toConvThreadObject(model) : null;
    }

    public static BaseMessageModel toBaseMessageModel(Message message) {
        return converter != null ? converter.toBaseMessageModel(message) : null;
    }

    public static Message toMessage(MessageModel model, long sessionId, Conversation conversation) {
        return converter != null ? converter.toMessage(model, sessionId, conversation) : null;
    }

    public static Message toMessageWithType(MessageModel model, long sessionId, Conversation conversation, int viewType) {
        return converter != null ? converter.toMessageWithType(model, sessionId, conversation, viewType) : null;
    }

    public static Message parseMessage(String data) {
        return converter != null ? converter.parseMessage(data) : null;
    }
    
    public static <T> T parseObject(String data, Class<T> clazz) {
        return converter != null ? converter.parseObject(data, clazz) : null;
    }

    /**
     * Passing null removes the delegate, so every converter method returns null again.
     */
    public static void setConverter(ConverterDelegate converter) {
        MessageConverter.converter = converter;
    }
}
