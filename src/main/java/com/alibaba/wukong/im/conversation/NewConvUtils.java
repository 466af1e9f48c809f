/*
 * Helpers for classifying conversation ids and finding the peer of a one-to-one chat. Pair ids
 * take the form "a:b" with the smaller open id first. Peer and chat-kind checks first try to
 * decide from the id string and the current user's open id. Otherwise they fetch the conversation
 * through ConversationApi.getLocalConversation.
 */
package com.alibaba.wukong.im.conversation;

import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationApi;
import com.alibaba.wukong.im.IMEngine;

import unnamed.AuthServiceWrapper;
import android.annotation.NonNull;

public final class NewConvUtils {

    /**
     * Orders the two ids numerically, so both argument orders give the same result: (7, 3) and (3,
     * 7) both give "3:7". Equal ids give "5:5".
     */
    public static String buildConvId(long openId1, long openId2) {
        if (openId1 < openId2) {
            return openId1 + ":" + openId2;
        }
        return openId2 + ":" + openId1;
    }

    public static long getPeerIdOf(Conversation conversation) {
        if (conversation != null) {
            return conversation.getPeerId();
        }
        return 0;
    }

    /**
     * Parses the key first. A result of 0 (not a pair key, no side equal to the current user, or
     * unparsable) falls back to the stored conversation's peer id. An empty or null key, or no
     * conversation found, gives 0.
     */
    public static long getPeerIdFromKey(String convKey) {
        if (!TextUtils.isEmpty(convKey)) {
            long id = parsePeerId(convKey, 0);
            if (0 != id) {
                return id;
            }
            Conversation conversation = IMEngine.getService(ConversationApi.class).getLocalConversation(convKey);
            if (conversation != null) {
                return conversation.getPeerId();
            }
        }
        return 0;
    }

    /**
     * Needs exactly two parts, with one side equal to the current user's open id. With self id 5:
     * "5:9" gives 9, "3:5" gives 3, "5:5" gives 5 from the first check, and "3:9" gives defaultId.
     * Any exception, such as from a non-numeric part, also gives defaultId. Because the first part
     * is parsed first, "x:5" fails even though its second part matches.
     */
    public static long parsePeerId(@NonNull String pairKey, long defaultId) {
        try {
            String[] ids = pairKey.split(":");
            if (ids.length == 2) {
                long myId = AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
                if (Long.parseLong(ids[0]) == myId) {
                    return Long.parseLong(ids[1]);
                }
                if (Long.parseLong(ids[1]) == myId) {
                    return Long.parseLong(ids[0]);
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return defaultId;
    }

    /**
     * Only checks for a colon, not that both parts are numbers. The key must not be null.
     */
    public static boolean isPairKey(@NonNull String key)  {
        return key.contains(":");
    }

    /**
     * Type 2 counts as a group only with subType 0. With subType 1 it counts as a user chat in
     * isUserChatType.
     */
    public static boolean isGroupChatType(int type, int subType) {
        return (type == 2 || type == 8) && subType == 0;
    }

    public static boolean isGroupChat(Conversation conversation) {
        return conversation != null && conversation.isGroupChat();
    }

    /**
     * An id containing a colon is rejected without a lookup. Any other id depends on a
     * conversation being found.
     */
    public static boolean isGroupChatId(String convId) {
        if (!TextUtils.isEmpty(convId) && !convId.contains(":")) {
            Conversation conversation = IMEngine.getService(ConversationApi.class).getLocalConversation(convId);
            if (conversation == null) {
                return false;
            }
            return conversation.isGroupChat();
        }
        return false;
    }

    public static boolean isMeToMeChatId(String convId) {
        if (TextUtils.isEmpty(convId)) {
            return false;
        }

        // A self pair id is decided from the string alone, with no lookup.
        if (isSelfConvId(convId)) {
            return true;
        }

        Conversation conv = IMEngine.getService(ConversationApi.class).getLocalConversation(convId);
        if (null == conv) {
            return false;
        }
        return conv.isMeToMeChat();
    }

    public static boolean isSelfConvId(String convId) {
        if (!TextUtils.isEmpty(convId)) {
            long selfId = AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
            // Requires an exact string match: with self id 42, only "42:42" passes.
            return TextUtils.equals(convId, buildConvId(selfId, selfId));
        }
        return false;
    }

    public static boolean isUserChatType(int type, int subType) {
        return type == 1
                || type == 3
                || type == -1
                || (type == 2 && subType == 1);
    }

    public static boolean isSingleChatConversation(Conversation conversation) {
        return conversation != null && conversation.isSingleChat();
    }

    public static boolean isSingleChatId(String convId) {
        if (TextUtils.isEmpty(convId)) {
            return false;
        }
        // Any id with a colon counts as a single chat without a lookup, even when its parts are
        // not numbers.
        if (convId.contains(":")) {
            return true;
        }

        Conversation conversation = IMEngine.getService(ConversationApi.class).getLocalConversation(convId);
        if (conversation == null) {
            return false;
        }
        return conversation.isSingleChat();
    }

}
