/*
 * Copies the extension map and text of an IM Message into a serializable object that can be passed
 * on without the Message.
 */
package com.alibaba.android.dingtalk.livebase.model;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import android.annotation.Nullable;
import unnamed.SerializationOptions;

/**
 * @Description: 功能性消息
 */
public class LiveFuncMsgObject implements Serializable {

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = 2858689220699374827L;

    /**
     * 扩展字段
     */
    @SerializationOptions
    @Nullable
    public Map<String, String> extension;

    /**
     * 消息内容
     */
    @SerializationOptions
    @Nullable
    public String text;

    /**
     * Returns null only for a null message; any other message yields an object whose fields stay
     * null if the message has no extension or its content is not text.
     */
    public static @Nullable LiveFuncMsgObject fromMsg(Message message) {
        if (message == null) {
            return null;
        }

        LiveFuncMsgObject obj = new LiveFuncMsgObject();
        if (message.extension() != null) {
            // A new HashMap is a Serializable copy, so later changes to the message's own map do
            // not reach this object.
            obj.extension = new HashMap<>(message.extension());
        }
        // instanceof is false for null content, so missing or non-text content leaves text null.
        if (message.messageContent() instanceof MessageContent.TextContent) {
            MessageContent.TextContent content = (MessageContent.TextContent)message.messageContent();
            obj.text = content.text();
        }
        return obj;
    }
}
