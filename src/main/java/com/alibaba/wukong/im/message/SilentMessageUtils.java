/*
 * Decides, from a message's type, sender and string extensions, whether it counts for the
 * conversation's last-message display. isLastMsgHidden checks the show flag, isSilentSender checks
 * for the SILENT type or the sender's own silent flag, and isSilentMessage combines the two.
 */
package com.alibaba.wukong.im.message;

import android.text.TextUtils;

import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.base.TraceUtil;

public class SilentMessageUtils {
    public static final String TAG = "SilentMessageUtils";

    // 发送端静默标记
    public final static String SENDER_SILENT_KEY = "senderSilent";
    public final static String SENDER_SILENT_VALUE = "1";

    // 静默消息仍需更新会话排序的标记
    public final static String UPDATE_CONVERSATION_SORT_KEY = "update_conversation_sort";

    // 是否展示为最新消息的标记
    public final static String SHOW_LAST_MSG_KEY = "show_last_msg";


    public final static String TRUE_VALUE = "1";
    public final static String FALSE_VALUE = "0";


    /**
     * Same result as isSilentMessage for the same message.
     */
    public static boolean isSilent(Message lastMsg) {
        return isSilentMessage(lastMsg);
    }

    /**
     *
     * @param message
     * @return true 消息未被标记为不展示，且不是静默消息或带有更新会话排序标记；否则 false
     */
    public static boolean isSilentMessage(Message message) {
        if (message == null) {
            return false;
        }

        // 标记最新消息不显示的情况
        if (isLastMsgHidden(message)) {
            return false;
        }

        // Example: a SILENT message with update_conversation_sort set to "1" gives true, and
        // without that flag gives false. An ordinary message gives true unless show_last_msg is
        // "0".
        return !isSilentSender(message) || TextUtils.equals(message.extension(UPDATE_CONVERSATION_SORT_KEY), TRUE_VALUE);
    }

    // 判断消息是否被标记为不展示为最新消息
    public static boolean isLastMsgHidden(Message message) {
        if (message == null) {
            return false;
        }
        // 标记为不可见 最新消息则返回true
        if (FALSE_VALUE.equals(message.extension(SHOW_LAST_MSG_KEY))) {
            TraceUtil.logInfo(TAG, "not show last msg msgId=" + message.messageId());
            return true;
        }
        return false;
    }

    public static boolean isSilentSender(Message message) {
        if (message == null) {
            return false;
        }
        // SILENT 类型的消息视为静默
        if (message.messageType() == Message.MessageType.SILENT) {
            return true;
        }
        // 自己发送且带有发送端静默标记的消息
        if (message.senderId() == IMEngine.currentUid() && SENDER_SILENT_VALUE.equals(message.extension(SENDER_SILENT_KEY))) {
            return true;
        }
        return false;
    }
}
