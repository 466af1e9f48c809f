/*
 * Converts IM conversations and messages into JSON, building a fastjson or an org.json object as
 * the useFastJson flag chooses. conversationsToJson and stringListToJson wrap lists under a
 * "result" key. buildConversationJson fills the conversation fields, nests each extension map
 * through mapToJson and nests the latest message through buildMessageJson. That method in turn
 * nests a content object and maps the send status through convertSendStatus. The builders catch
 * and print errors, so they return a payload that may lack every field after the failing one.
 */
package com.alibaba.android.dingtalkim.base.conversation;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalkbase.models.NameWrapper;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.utils.MediaIdUtils;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.JsonWrapper;
import com.alibaba.android.dingtalkim.base.model.DtMessageModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class CategoryDataConverter {
    /**
     * Always produces fastjson, with one object per conversation in the "result" array; a null or
     * empty list gives {"result":[]}. A null element becomes an empty object, because the
     * NullPointerException it raises is caught inside buildConversationJson.
     */
    public static JSONObject conversationsToJson(List<Conversation> list) {
        JSONArray jsonArray = new JSONArray();
        if (list != null && list.size() > 0) {
            for (Conversation conversation : list) {
                jsonArray.add(conversationToJsonObject(conversation, true));
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("result", jsonArray);
        return jsonObject;
    }

    /**
     * Returns payload.get() for the object that useFastJson selected, so the runtime type of the
     * result depends on that flag.
     */
    public static Object conversationToJsonObject(Conversation conversation, boolean useFastJson) {
        return buildConversationJson(conversation, useFastJson).get();
    }

    /**
     * Copies the strings into a fastjson array under "result"; null or empty input gives an empty
     * array.
     */
    public static JSONObject stringListToJson(List<String> list) {
        JSONArray jsonArray = new JSONArray();
        if (list != null && list.size() > 0) {
            jsonArray.addAll(list);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("result", jsonArray);
        return jsonObject;
    }

    /**
     * SENDING, SENT and OFFLINE map to their DtMessageModel counterparts; null and every other
     * status give the UNKNOWN code.
     */
    public static int convertSendStatus(Message.MessageStatus messageStatus) {
        if (messageStatus == null) {
            return DtMessageModel.MessageStatus.UNKNOWN.getType();
        }
        switch (messageStatus) {
            case SENDING:
                return DtMessageModel.MessageStatus.SENDING.getType();
            case SENT:
                return DtMessageModel.MessageStatus.SENT.getType();
            case OFFLINE:
                return DtMessageModel.MessageStatus.OFFLINE.getType();
            default:
                return DtMessageModel.MessageStatus.UNKNOWN.getType();
        }
    }

    /**
     * Adds the fields in a fixed order inside one try block. An exception therefore skips the
     * remaining puts but still returns the partly filled payload. For example, a null status makes
     * the switch in convertConversationStatus throw, so every field except "status" is present.
     */
    public static JsonWrapper.JsonPayload buildConversationJson(Conversation conversation, boolean useFastJson) {
        JsonWrapper.JsonPayload jsonPayload;
        if (useFastJson) {
            jsonPayload = new JsonWrapper.JsonPayload(new JSONObject());
        } else {
            jsonPayload = new JsonWrapper.JsonPayload(new org.json.JSONObject());
        }
        try {
            jsonPayload.put("conversationId", conversation.conversationId());
            jsonPayload.put("title", conversation.title());
            IMInterface.getInterfaceImpl();
            // The stored icon value passes through MediaIdUtils.resolveMediaId rather than being
            // written raw.
            jsonPayload.put("icon", MediaIdUtils.resolveMediaId(conversation.icon()));
            jsonPayload.put("type", conversation.type());
            jsonPayload.put("lastModifyTime", conversation.getLastModify());
            jsonPayload.put("createAt", conversation.createdAt());
            // Written inverted: a conversation with notifications enabled gives
            // disableNotification false.
            jsonPayload.put("disableNotification", !conversation.isNotificationEnabled());
            jsonPayload.put("unreadCount", conversation.unreadMessageCount());
            // Each extension map becomes a nested object of the same JSON flavor, and a null map
            // becomes an empty object.
            jsonPayload.put("extension", mapToJson(conversation.extension(), useFastJson).get());
            jsonPayload.put("privateExtension", mapToJson(conversation.privateExtension(), useFastJson).get());
            jsonPayload.put("localExtension", mapToJson(conversation.localExtras(), useFastJson).get());
            // latestMessage is written only when one exists, so readers must treat the key as
            // optional.
            if (conversation.latestMessage() != null) {
                jsonPayload.put("latestMessage", buildMessageJson(conversation.latestMessage(), useFastJson).get());
            }
            IMInterface.getInterfaceImpl();
            // draftText is always written as an empty string.
            jsonPayload.put("draftText", "");
            jsonPayload.put("memberCount", conversation.totalMembers());
            jsonPayload.put("top", conversation.getTop());
            jsonPayload.put("alias", conversation.alias());
            jsonPayload.put("status", convertConversationStatus(conversation.status()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonPayload;
    }

    /**
     * Maps statuses to fixed integers: NORMAL 1, HIDE 0, OFFLINE 4, QUIT -1, KICKOUT -2 and
     * DISBAND -3. Any other constant returns -9999. A null argument makes the switch throw
     * NullPointerException.
     */
    public static int convertConversationStatus(Conversation.ConversationStatus conversationStatus) {
        switch (conversationStatus) {
            case NORMAL:
                return 1;
            case DISBAND:
                return -3;
            case HIDE:
                return 0;
            case KICKOUT:
                return -2;
            case OFFLINE:
                return 4;
            case QUIT:
                return -1;
            default:
                return -9999;
        }
    }

    /**
     * Returns a new empty object of the requested flavor without reading the message or
     * conversationId, so "content" is always {}.
     */
    public static JsonWrapper.JsonPayload buildMessageContentJson(Message message, String conversationId, boolean useFastJson) {
        IMInterface.getInterfaceImpl();
        if (useFastJson) {
            return new JsonWrapper.JsonPayload(new JSONObject());
        }
        return new JsonWrapper.JsonPayload(new org.json.JSONObject());
    }

    /**
     * Uses the same fixed-order, single-try pattern as buildConversationJson. A message whose
     * conversation() is null fails on its second put and returns a payload that holds only
     * messageId.
     */
    public static JsonWrapper.JsonPayload buildMessageJson(Message message, boolean useFastJson) {
        JsonWrapper.JsonPayload jsonPayload;
        if (useFastJson) {
            jsonPayload = new JsonWrapper.JsonPayload(new JSONObject());
        } else {
            jsonPayload = new JsonWrapper.JsonPayload(new org.json.JSONObject());
        }
        try {
            jsonPayload.put("messageId", message.messageId());
            jsonPayload.put("conversationId", message.conversation().conversationId());
            jsonPayload.put("createAt", message.createdAt());
            jsonPayload.put("creatorType", message.creatorType().typeValue());
            jsonPayload.put("senderId", message.senderId());
            // Uses the message's own name when it is non-empty. Otherwise it uses the cached
            // display name, looked up by conversation id, 0L and sender id. An empty string is the
            // final fallback.
            String senderName = message.senderName();
            if (TextUtils.isEmpty(senderName)) {
                IMInterface.getInterfaceImpl();
                // Fall back to the cached display name within this conversation
                NameWrapper nameToShowFromCache = NameInterface.getInterfaceImpl()
                        .getNameToShowFromCache(message.conversation().conversationId(), 0L, message.senderId(),
                        DingtalkBaseConsts.NAME_SCHEME_SIMPLIFY.ALIAS_OVER_NAME_AND_GROUP_NICK_OVER_NICK);
                // A null wrapper gives an empty name instead of leaving the field out.
                if (nameToShowFromCache == null) {
                    senderName = "";
                } else {
                    senderName = nameToShowFromCache.getName();
                }
            }
            // Null here can only come from a wrapper whose getName() returned null, because a null
            // senderName from the message already took the cache path above.
            if (senderName == null) {
                senderName = "";
            }
            jsonPayload.put("senderName", senderName);
            jsonPayload.put("content", buildMessageContentJson(message, message.conversation().conversationId(), useFastJson).get());
            jsonPayload.put("extension", mapToJson(message.extension(), useFastJson).get());
            jsonPayload.put("privateExtension", mapToJson(message.privateExtension(), useFastJson).get());
            jsonPayload.put("recallStatus", message.recallStatus());
            jsonPayload.put("shieldStatus", message.shieldStatus());
            // Statuses other than SENDING, SENT and OFFLINE appear here as the UNKNOWN code.
            jsonPayload.put("sendStatus", convertSendStatus(message.status()));
            jsonPayload.put("tag", message.tag());
            jsonPayload.put("privateTag", message.privateTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonPayload;
    }

    /**
     * Keys are stringified with String.valueOf, so a null key is written as "null", and keys 1 and
     * "1" both become "1". Values are put unchanged.
     */
    public static <K, V> JsonWrapper.JsonPayload mapToJson(Map<K, V> map, boolean useFastJson) {
        JsonWrapper.JsonPayload jsonPayload;
        if (useFastJson) {
            jsonPayload = new JsonWrapper.JsonPayload(new JSONObject());
        } else {
            jsonPayload = new JsonWrapper.JsonPayload(new org.json.JSONObject());
        }
        if (map != null) {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                // Each entry has its own try block, so a JSONException on one value is printed and
                // the loop goes on with the rest.
                try {
                    jsonPayload.put(String.valueOf(entry.getKey()), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonPayload;
    }
}
