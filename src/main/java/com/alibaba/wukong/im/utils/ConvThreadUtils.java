/*
 * Classifies conversations and messages for the thread (话题) feature and derives thread ids. Thread
 * ids are conversation ids carrying a "3-" prefix. Messages are judged from the extension keys
 * convThreadId, convThreadRootMsg and convThreadRootMsgId, and conversations from their type,
 * their extensions and their member count against GrayUtils.getLargeGroupThreshold. Several checks
 * first consult GrayUtils.isTopicGroupEnabled and return false or null when it is off, while the
 * map-based, mode and size checks do not.
 */
package com.alibaba.wukong.im.utils;

import android.text.TextUtils;

import com.alibaba.wukong.idl.im.models.ForwardSrcConvThreadModel;
import com.alibaba.wukong.idl.im.models.ForwardSrcConvThreadObject;
import com.alibaba.wukong.im.ConvThreadObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationApi;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.gray.GrayUtils;
import com.alibaba.wukong.im.message.MessageConverter;

import java.util.Map;

import android.annotation.Nullable;
import unnamed.StringConcatUtils;

/**
 * 话题相关的工具类
 */
public class ConvThreadUtils {

    public static String buildConvThreadId(String cid){
        // Returns null for an id that already carries the prefix, so the prefix is never doubled;
        // otherwise "abc" becomes "3-abc".
        if(!isConvThreadId(cid)){
            return StringConcatUtils.concat("3-",cid);
        }else{
            return null;
        }
    }

    public static int getMaxMembers() {
        return GrayUtils.getLargeGroupThreshold();
    }
    
    /**
     * convThreadId -> cid
     */
    public static String extractConvId(String convThreadId) {
        if(!isConvThreadId(convThreadId)) return null;
        String[] segments = convThreadId.split("-");
        // Only an id that splits on "-" into exactly three pieces yields a result, the middle one:
        // "3-abc-xyz" gives "abc", while "3-abc" or "3-a-b-c" give null.
        if (segments.length == 3) {
            return segments[1];
        }
        return null;
    }

    
    
    public static boolean isConvThreadId(String cid) {
        return cid != null && cid.startsWith("3-");
    }

    /**
     * 获取消息的话题convThreadId 
     */
    @Nullable
    public static String getConvThreadIdFromMessage(Message message) {
        if (message == null) {
            return null;
        }
        return message.extension("convThreadId");
    }

    /**
     * 从消息Map中获取话题convThreadId 
     * @param map 消息map
     */
    @Nullable
    public static String getConvThreadIdFromMap(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        return map.get("convThreadId");
    }

    /**
     * 若是消息是有效的话题回复,则返回convThreadId
     * @return 若是有效的话题回复消息,则返回convThreadId， 否则返回null
     */
    public static String getValidConvThreadId(Message message) {
        String convThreadId = null;
        // A root message, or any message failing the reply test, yields null even if it carries a
        // convThreadId.
        if(isConvThreadReply(message)){
            convThreadId = getConvThreadIdFromMessage(message);
        }
        return convThreadId;
    }
    
    /**
     * 若群开启了话题功能,并且是话题群则将convId转为parentCid
     */
    public static String resolveParentCid(Conversation c){
        if(!GrayUtils.isTopicGroupEnabled()) return null;
        
        if(!isConvThreadGroup(c)) return null;
        String cid = c.extension("parentCid");
        //找不到parentCid时，从会话id中提取
        if(TextUtils.isEmpty(cid)){
            cid = extractConvId(c.conversationId());
        }
        return cid;
    }
       

    /**
     * 判断消息是否是创建话题时的第一条消息
     */
    public static boolean isCreateThreadMsg(Message message) {
        if (message == null) {
            return false;
        }
        // Reads localExtras, not the extensions used by the other checks.
        return "1".equals(message.localExtras("createThreadMsg"));
    }
    
    /**
     * 判断是否是转发消息
     */
    public static boolean isForwardMessage(Message message) {
        // A message flagged as forwarded but without a source thread object does not count.
        return message != null && message.isForwardMsg() && message.getForwardSrcConvThreadObject() != null;
    }
    
    public static boolean isParentLargeGroup(@Nullable ConvThreadObject convThreadObject) {
        if(convThreadObject!=null&&!TextUtils.isEmpty(convThreadObject.getParentCid())){
            // The parent is looked up among local conversations; if none is found, isLargeGroup
            // receives null and returns false.
            return isLargeGroup(IMEngine.getService(ConversationApi.class).getLocalConversation(convThreadObject.getParentCid()));
        }
        return false;
    }

    public static boolean isLargeGroup(@Nullable Conversation c) {
        if (c == null)
            return false;

        // Group member more than the threshold
        return c.totalMembers() > getMaxMembers();
    }

    public static boolean isConvThreadGroup(Conversation c) {
        if(!GrayUtils.isTopicGroupEnabled()) return false;
        
        if (c == null) {
            return false;
        }
        if (c.type() == 8) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是有效的话题会话
     */
    public static boolean isConvThreadMode(Conversation c) {
        if (c == null) {
            return false;
        }
        if ("1".equals(c.extension("ConvThreadMode"))) {
            return true;
        }
        return false;
    }

    /**
     * 是否是话题消息
     */
    public static boolean isConvThreadReply(Message message) {
        if(!GrayUtils.isTopicGroupEnabled()) return false;
        
        if (message == null) {
            return false;
        }
        
        // A reply needs all three: a non-empty convThreadId, no root marker, and a non-null root
        // message id; an empty root id string still passes the last test.
        if (!TextUtils.isEmpty(message.extension("convThreadId")) && !isConvThreadRootMessage(message)
                && message.extension("convThreadRootMsgId") != null) {
            return true;
        }
        return false;
    }

    public static boolean isConvThreadReplyMap(Map<String, String> map) {
        if (map == null) {
            return false;
        }
        // Same test as isConvThreadReply on a raw extension map, but without the feature switch.
        return !TextUtils.isEmpty(getConvThreadIdFromMap(map)) && !isConvThreadRootMap(map)
                && map.get("convThreadRootMsgId") != null;
    }

    /**
     * 是否是话题根消息
     */
    public static boolean isConvThreadRootMessage(Message message) {
        if(!GrayUtils.isTopicGroupEnabled()) return false;
        
        if (message == null) {
            return false;
        }
        return "1".equals(message.extension("convThreadRootMsg"));
    }

    public static boolean isConvThreadRootMap(Map<String, String> map) {
        if (map == null) {
            return false;
        }
        return "1".equals(map.get("convThreadRootMsg"));
    }

    public static boolean isTopicGroup(Conversation c) {
        if(!GrayUtils.isTopicGroupEnabled()) return false;
        
        if (c == null) {
            return false;
        }
        if ("1".equals(c.extension("topicGroup"))) {
            // A conversation whose type already makes it a thread group is excluded, so
            // isTopicGroup and isConvThreadGroup never both hold for one conversation.
            if (!isConvThreadGroup(c)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isThreadConversation(Conversation c) {
        // Pairs topic groups with conversations in thread mode, whereas isThreadOrTopic below
        // pairs them with thread groups.
        return ConvThreadUtils.isTopicGroup(c) || ConvThreadUtils.isConvThreadMode(c);
    }

    //判断是不是话题
    public static boolean isThreadOrTopic(Conversation c) {
        return ConvThreadUtils.isTopicGroup(c) || ConvThreadUtils.isConvThreadGroup(c);
    }

    /**
     * 从消息中获取原始消息的话题信息
     */
    public static ForwardSrcConvThreadObject getForwardSrcConvThread(Message msg) {
        // msg and its message content must be non-null, as they are dereferenced without checks; a
        // missing or empty srcConvThreadData attachment extension returns null.
        String attachmentExtension = msg.messageContent().attachmentExtension("srcConvThreadData");
        if(!TextUtils.isEmpty(attachmentExtension)){
            ForwardSrcConvThreadModel srcConvThreadModel = MessageConverter.parseObject(attachmentExtension, ForwardSrcConvThreadModel.class);
            return ForwardSrcConvThreadObject.fromModel(srcConvThreadModel);
        }
        return null;
    }
}
