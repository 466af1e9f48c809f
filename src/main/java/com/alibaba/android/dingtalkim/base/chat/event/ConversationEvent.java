/*
 * Chat event for conversation and group management actions, with ten types whose typeValue codes
 * run from 1 to 10 in declaration order.
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class ConversationEvent extends ChatEvent<ConversationEvent.ConversationEventType> {

    public enum ConversationEventType {
        OPEN_CHAT_ICON_CHOOSER(1),//打开聊天Icon选择
        OPEN_CHAT_BACKGROUND_CHOOSER(2),//打开Conversation背景选择
        OPEN_GROUP_ANNOUNCE(3),//打开群公告
        OPEN_GROUP_QRCODE(4),//打开群二维码
        OPEN_GROUP_MANAGER(5),//打开群管理
        OPEN_GROUP_MEMBERS(6),//打开讨论组成员
        EDIT_GROUP_NICK(7),//编辑群昵称
        EDIT_GROUP_NAME(8),//编辑群名称
        OPEN_CATEGORY_PICKER(9),//打开群分类管理
        OPEN_AI_TRANSLATION_SETTING(10);//打开AI翻译设置页
        /**
         * Package-private, so code outside this package reads the code only through typeValue.
         */
        final int type;

        public final int typeValue() {
            return type;
        }

        ConversationEventType(int type) {
            this.type = type;
        }
    }

}
