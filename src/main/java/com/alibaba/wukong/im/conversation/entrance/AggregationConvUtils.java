/*
 * Reads the extension values that control how aggregated entrance conversations and their messages
 * are shown. The conversation checks return false unless EntranceTools.isEntranceConversation
 * accepts the conversation. The message helpers turn the agg_entrance_id extension into an
 * entrance key through EntranceTools.buildEntranceKey.
 */
package com.alibaba.wukong.im.conversation.entrance;

import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.utils.Utils;

import android.annotation.Nullable;

/**
 * 消息聚合模式的工具类，提供聚合相关的接口
 */
public class AggregationConvUtils {
    /**
     * 是否跟子会话入口统一的消息显示模式
     *
     * @return 是否启用
     */
    public static boolean isEntranceDisplayMode(Conversation conversation) {
        // 非入口返回false
        if (conversation == null || !EntranceTools.isEntranceConversation(conversation)) {
            return false;
        }
        String value = conversation.privateExtension("entrance_conv_display_mode");
        // Only the exact string "1" turns the mode on; a missing value or any other text gives
        // false.
        return value != null && value.equals("1");
    }

    /**
     * 是否有 agg_entrance_id 扩展
     */
    public static boolean hasAggEntranceId(Message msg) {
        return !TextUtils.isEmpty(getAggEntranceId(msg));
    }

    /**
     * 获取消息的聚合入口ID，消息没有该扩展时返回 null
     */
    @Nullable
    public static String getAggEntranceId(Message msg) {
        if (msg == null) {
            return null;
        }
        return msg.extension("agg_entrance_id");
    }

    /**
     * 获取消息对应的聚合入口key<br/>
     *
     * @return 没有聚合入口返回null
     * @see EntranceTools#parseEntranceKey(String)
     * @see EntranceTools#buildEntranceKey(long, boolean)
     */
    @Nullable
    public static String getAggEntranceKey(Message msg) {
        String entranceId = getAggEntranceId(msg);
        long longId = Utils.parseLongSafe(entranceId);
        // Only a positive parsed id yields a key. It is built unsorted, so the smaller id comes
        // first: with current user 100 and extension "50" the key is "50:100".
        return longId > 0 ? EntranceTools.buildEntranceKey(longId, false) : null;
    }

    /**
     * 入口会话的子会话是否开启通知，扩展值为 "0" 时视为关闭
     */
    public static boolean isChildNotifyEnabled(Conversation conversation) {
        if (conversation == null || !EntranceTools.isEntranceConversation(conversation)) {
            return false;
        }
        // Only an explicit "0" turns notification off; an absent value still counts as on.
        return !TextUtils.equals(conversation.localExtras("child_conv_notify"), "0");
    }

}
