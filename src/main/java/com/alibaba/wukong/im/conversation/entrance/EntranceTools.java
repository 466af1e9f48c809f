/*
 * Decides whether a conversation is an entrance conversation and derives entrance ids and "a:b"
 * entrance keys. Entrance status comes from one of three sources: an entranceConv extension gated
 * by GrayUtils.isConvThreadAggregationEnabled, tag 23, or a peer id among three fixed ids.
 * resolveEntranceId falls back to fixed ids chosen by tag and resume role when the conversation's
 * own id is not valid. Keys pair an id with the current user id from IMEngine, and
 * parseEntranceKey and resolvePeerId pull the other side back out, so results depend on who is
 * logged in. The installed SecondaryConvFilter lives in a shared static field.
 */
package com.alibaba.wukong.im.conversation.entrance;

import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.ConversationApi;
import com.alibaba.wukong.im.gray.GrayUtils;
import com.alibaba.wukong.utils.Utils;

import android.annotation.Nullable;

/**
 * 入口会话工具
 */
public class EntranceTools {

    /**
     * Used by isValidCid, which rejects "0" as well as empty cids.
     */
    public static final String ZERO = "0";

    /**
     * Shared by all callers; setSecondaryConvFilter replaces it, and the last call wins.
     */
    public static SecondaryConvFilter secondaryConvFilter;

    /**
     * Extension keys whose value marks the current user's role in a resume conversation when it
     * equals that user's id as a decimal string.
     */
    public static final String ROLE_HR_KEY = "im_campus_resume_role_hr";
    public static final String ROLE_ST_KEY = "im_campus_resume_role_st";

    /**
     * 获取入口会话的 key
     *
     * @param entranceId 入口 ID
     * @param sorted     为 true 时较大的 ID 在前，否则较小的 ID 在前
     * @see #parseEntranceKey(String)
     */
    public static String buildEntranceKey(long entranceId, boolean sorted) {
        // With current user 100, id 200 gives "200:100" sorted and "100:200" unsorted, and id 50
        // gives "100:50" sorted and "50:100" unsorted. An id equal to the user id gives "100:100"
        // either way.
        long utid = IMEngine.getCurrentUserId();
        if (sorted) {
            if (entranceId > utid) {
                return entranceId + ":" + utid;
            } else {
                return utid + ":" + entranceId;
            }
        } else {
            if (entranceId < utid) {
                return entranceId + ":" + utid;
            } else {
                return utid + ":" + entranceId;
            }
        }
    }

    /**
     * 获取会话的入口ID（考虑特殊会话强制生成入口ID）
     *
     * @param conv 会话
     * @return 入口ID
     */
    public static long resolveEntranceId(Conversation conv) {
        // Branch order settles ties: a tag 21 single chat whose HR and ST role extensions both
        // hold the current user id takes the ST branch. The three fixed ids are the same ones
        // isSpecialPeerConversation checks. When nothing matches, the conversation's own id is
        // returned even though it is invalid, for example 0 or the current user id.
        if (isValidEntranceId(conv.getEntranceId())) {
            // 会话本身有入口ID，返回
            return conv.getEntranceId();
        } else if (isTag16Conversation(conv)) {
            // tag16会话的固定入口ID
            return 411801009L;
        } else if (isResumeEntrance(conv)) {
            // tag20 或 ST 简历会话的固定入口ID
            return 463775003L;
        } else if (isHrEntranceConversation(conv)) {
            // tag19 或 HR 简历会话的固定入口ID
            return 463775002L;
        } else {
            // 其他会话返回会话自身的入口ID
            return conv.getEntranceId();
        }
    }

    /**
     * 解析入口key，获取入口id
     *
     * @param entranceKey 入口key
     * @see #buildEntranceKey(long, boolean)
     */
    public static long parseEntranceKey(String entranceKey) {
        if (TextUtils.isEmpty(entranceKey)) {
            return 0;
        }
        // A key without ":" yields 0; otherwise the id that is not the current user's is returned,
        // as resolvePeerId does.
        if (entranceKey.contains(":")) {
            return resolvePeerId(entranceKey, IMEngine.getCurrentUserId());
        }
        return 0;
    }

    /**
     * 获取parentCid，如果没有就返回null。
     */
    @Nullable
    public static String getParentCid(Conversation conv) {
        if (conv == null) {
            return null;
        }
        return conv.extension("parentCid");
    }

    /**
     * Returns null when the conversation, its parentCid extension or the ConversationApi service
     * is missing; otherwise it returns the local lookup by that cid.
     */
    public static Conversation getParentConversation(Conversation conv) {
        if (conv == null) {
            return null;
        }
        String parentCid = conv.extension("parentCid");
        if (TextUtils.isEmpty(parentCid)) {
            return null;
        }
        ConversationApi convApi = IMEngine.getService(ConversationApi.class);
        if (convApi == null) {
            return null;
        }
        return convApi.getLocalConversation(parentCid);
    }

    /**
     * 从入口key中取出不等于指定id的那个id
     *
     * @return 另一方的id，key 不合法时返回 0
     * @see #buildEntranceKey(long, boolean)
     */
    public static long resolvePeerId(String entranceKey, long whiteListId) {
        if (entranceKey == null) {
            return 0;
        }
        // With whiteListId 100, both "100:200" and "200:100" give 200. A key with more than one
        // colon uses only its first two parts, and a key with no colon gives 0.
        String[] pair = entranceKey.split(":");
        if (pair.length < 2) {
            return 0;
        }
        long id1 = Utils.parseLongSafe(pair[0]);
        if (id1 == whiteListId) {
            return Utils.parseLongSafe(pair[1]);
        } else {
            return id1;
        }
    }

    /**
     * 是否是tag19的会话
     */
    public static boolean isTag19Conversation(Conversation conversation) {
        return conversation != null && conversation.tag() == 19;
    }

    /**
     * 是否是tag20的会话
     */
    public static boolean isTag20Conversation(Conversation conversation) {
        return conversation != null && conversation.tag() == 20;
    }

    /**
     * 判断是否是对端为固定虚拟入口ID的会话（tag23 的会话除外）
     */
    public static boolean isSpecialPeerConversation(Conversation conversation) {
        // Tag 23 is excluded here, but isEntranceConversation still accepts tag 23 through
        // isEntranceConvOrTag23.
        if (conversation == null || conversation.tag() == 23) {
            return false;
        }
        long peerId = conversation.getPeerId();
        return peerId == 411801009L
                || peerId == 463775002L
                || peerId == 463775003L;
    }

    /**
     * 是否为普通入口 cid 已经生成
     */
    public static boolean isGeneralEntranceEnabled(Conversation conversation) {
        if (conversation == null) {
            return false;
        }
        // This method and isEntranceConvExtension both return false while the thread-aggregation
        // switch is off, whatever the conversation holds.
        if (!GrayUtils.isConvThreadAggregationEnabled()) {
            return false;
        }
        return isValidCid(conversation.getGeneralEntranceCid());
    }

    /**
     * 是否是入口会话：带入口扩展或 tag23 的会话，或对端为固定虚拟入口ID的会话。
     */
    public static boolean isEntranceConversation(Conversation conv) {
        return isEntranceConvOrTag23(conv) || isSpecialPeerConversation(conv);
    }

    /**
     * entranceId在不合法范围：<=0，entranceId == uid，
     *
     * @param entranceId 入口ID。
     * @return 是否合法
     */
    public static boolean isValidEntranceId(long entranceId) {
        // With current user 100, the ids 0 and -5 are invalid, 100 is invalid, and 200 is valid.
        return entranceId > 0 && entranceId != IMEngine.getCurrentUserId();
    }

    /**
     * 是否排除该入口会话，当前总是返回 false
     */
    public static boolean isEntranceExcluded(Conversation conversation) {
        return false;
    }

    /**
     * 会话是否携带入口扩展（entranceConv 为 "1"）
     */
    public static boolean isEntranceConvExtension(Conversation conv) {
        if (conv == null) {
            return false;
        }
        if (!GrayUtils.isConvThreadAggregationEnabled()) {
            return false;
        }
        // Only the exact value "1" counts; an absent value or any other value does not.
        return TextUtils.equals(conv.extension("entranceConv"), "1");
    }

    /**
     * 是否为HR入口会话
     */
    public static boolean isHrEntranceConversation(Conversation conv) {
        return isTag19Conversation(conv) || isResumeHrConversation(conv);
    }

    /**
     * 会话是否没有合法的入口ID，为{@link #hasValidEntranceId(Conversation)}的非值。
     */
    public static boolean isNonEntrance(Conversation conv) {
        return !hasValidEntranceId(conv);
    }

    /**
     * 是否是简历单聊会话（tag21 且为单聊）
     */
    public static boolean isResumeConversation(Conversation conv) {
        boolean isResumeConversation
                = conv != null && conv.tag() == 21
                && conv.type() == 1;
        return isResumeConversation;
    }

    /**
     * 是否是当前用户为 HR 角色的简历会话
     */
    public static boolean isResumeHrConversation(Conversation conv) {
        // Compares the current user id as a decimal string with the role extension, so user 100
        // matches only "100"; an absent extension never matches.
        boolean isResumeHr = isResumeConversation(conv) &&
                String.valueOf(IMEngine.getCurrentUserId()).equals(conv.extension(EntranceTools.ROLE_HR_KEY));

        return isResumeHr;
    }

    /**
     * 是否是当前用户为 ST 角色的简历会话
     */
    public static boolean isResumeStConversation(Conversation conv) {
        boolean isResumeSidetrack = isResumeConversation(conv) &&
                String.valueOf(IMEngine.getCurrentUserId()).equals(conv.extension(EntranceTools.ROLE_ST_KEY));

        return isResumeSidetrack;
    }

    public static boolean hasValidEntranceId(Conversation conv) {
        if (conv == null) {
            return false;
        }
        return isValidEntranceId(conv.getEntranceId());
    }

    public static boolean isTag16Conversation(Conversation conversation) {
        return conversation != null && conversation.tag() == 16;
    }

    public static boolean isEntranceConvOrTag23(Conversation conv) {
        if (conv == null) {
            return false;
        }
        if (isEntranceConvExtension(conv)) {
            return true;
        }
        // The extension is checked first, but tag 23 is accepted even when the aggregation switch
        // turns the extension check off.
        return conv.tag() == 23;
    }

    public static boolean isResumeEntrance(Conversation conversation) {
        return isTag20Conversation(conversation) || isResumeStConversation(conversation);
    }

    public static boolean isValidCid(String cid) {
        // Null, empty and "0" all count as no cid.
        return !TextUtils.isEmpty(cid) && !ZERO.equals(cid);
    }

    public static void setSecondaryConvFilter(SecondaryConvFilter secondaryConvFilter) {
        EntranceTools.secondaryConvFilter = secondaryConvFilter;
    }
}
