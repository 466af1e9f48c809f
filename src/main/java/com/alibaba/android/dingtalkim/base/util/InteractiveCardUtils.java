/*
 * Decides whether an interactive card message hides the sender avatar, based on the conversation
 * kind, a gray switch and the card's "hide_avatar" extension.
 */
package com.alibaba.android.dingtalkim.base.util;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.conversation.NewConvUtils;

import java.util.Map;

public class InteractiveCardUtils {

    public static boolean isHideAvatarCard(Message message) {
        if (message == null) {
            return false;
        }
        // The gray switch is read only when the conversation is not a single chat.
        if ((isValidConversationMessage(message) || IMGrayUtil.isInteractiveCardHideAvatarEnabled()) && message.messageContent() instanceof MessageContent.InteractiveCardContent) {
            Map<String, String> extension = ((MessageContent.InteractiveCardContent) message.messageContent()).extension();
            // A missing extension map, or any value other than "1", keeps the avatar.
            if (extension != null && TextUtils.equals("1", extension.get("hide_avatar"))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidConversationMessage(Message message) {
        return message != null && NewConvUtils.isSingleChatConversation(message.conversation());
    }
}
