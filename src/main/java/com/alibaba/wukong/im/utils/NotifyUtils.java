/*
 * Decides whether notifications are on for a conversation; a null conversation counts as off.
 */
package com.alibaba.wukong.im.utils;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.entrance.AggregationConvUtils;
import com.alibaba.wukong.im.conversation.entrance.EntranceTools;
import com.alibaba.wukong.im.gray.GrayUtils;

public class NotifyUtils {

    public static boolean isNotifyEnabled(Conversation c) {
        if (c == null) {
            return false;
        }
        if (EntranceTools.isEntranceConversation(c)) {
            //聚合开关打开时，还需子会话通知开关开启
            if (GrayUtils.isMsgAggregationEnabled()) {
                // For an entrance conversation with message aggregation switched on, the child
                // notification switch must also be on; otherwise only the conversation's own
                // switch counts.
                return c.isNotificationEnabled() && AggregationConvUtils.isChildNotifyEnabled(c);
            }else{
                return c.isNotificationEnabled();
            }
        } else {
            return c.isNotificationEnabled();
        }
    }
}
