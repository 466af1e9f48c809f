/*
 * Decides membership in system categories driven by message counters: unread, @-mentions, red
 * packets, special messages and process-later items. Each call reads the conversation's counters
 * afresh. The special-type rule changes with a gray flag that is read when the filter is
 * constructed.
 */
package com.alibaba.wukong.im.categoryv2.filter;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.category.CategoryConst;
import com.alibaba.wukong.im.category.CategoryTools;
import com.alibaba.wukong.im.categoryv2.msg.ConvSpecialMsgType;
import com.alibaba.wukong.im.gray.GrayUtils;
import com.alibaba.wukong.im.utils.NotifyUtils;

import unnamed.FollowService;
import unnamed.ServiceLocator;

public class SystemCategoryByMsgFilter extends AbsCategoryFilter {

    /**
     * Read once per instance, at construction. CategoryFilterManager builds its instance in its
     * static block, so later changes to the switch do not reach the registered filter.
     */
    public final boolean grayMode = GrayUtils.isUserMarkUnreadRefreshEnabled();

    public final long[] supportedIds = new long[] {
            CategoryConst.CATEGORY_ID_10,
            CategoryConst.CATEGORY_AT,
            CategoryConst.CATEGORY_SPECIAL_TYPE,
            CategoryConst.CATEGORY_RED_PACKET,
            CategoryConst.CATEGORY_PROCESS_LATER
    };

    @Override
    public boolean matches(long categoryId, Conversation conversation) {
        if (null == conversation) {
            return false;
        }

        if (categoryId == CategoryConst.CATEGORY_ID_10) {
            // A positive unread count alone is not enough. Conversations in category 6 and those
            // with notifications disabled are left out.
            return conversation.unreadMessageCount() > 0
                    && !CategoryTools.isInCategory6(conversation)
                    && NotifyUtils.isNotifyEnabled(conversation);
        } else if (categoryId == CategoryConst.CATEGORY_AT
                || categoryId == CategoryConst.CATEGORY_RED_PACKET) {
            // fromCategoryId maps 11 to AT and 13 to RED_PACKET. Both the total unread count and
            // the count for that type must be positive.
            return conversation.unreadMessageCount() > 0
                    && conversation.unreadCountOfSpecialMsg(
                    ConvSpecialMsgType.fromCategoryId(categoryId)) > 0;
        } else if (categoryId == CategoryConst.CATEGORY_SPECIAL_TYPE) {
            // With grayMode on, the rule widens. Besides conversations with unread special
            // messages, it keeps a single chat whose unread count is positive but whose real
            // unread count is not, if the current user follows the peer. For example, unread 1,
            // special 0, real unread 0, single chat and a followed peer gives true; the same case
            // with an unfollowed peer gives false. The follow lookup runs last, so it is reached
            // only after the cheaper checks pass.
            if (!grayMode) {
                return conversation.unreadMessageCount() > 0
                        && conversation.unreadCountOfSpecialMsg(
                        ConvSpecialMsgType.fromCategoryId(categoryId)) > 0;
            }

            // 消息全部已读, 排除
            if (conversation.unreadMessageCount() <= 0) {
                return false;
            }

            // 存在未读特殊消息, 保留
            if (conversation.unreadCountOfSpecialMsg(
                    ConvSpecialMsgType.fromCategoryId(categoryId)) > 0) {
                return true;
            }

            // 无真实未读消息的单聊, 仅保留关注的人
            return conversation.realUnreadMessageCount() <= 0
                    && conversation.isSingleChat()
                    && ServiceLocator.getInstance().getService(FollowService.class).isFollowing(conversation.getPeerId());
        } else if (categoryId == CategoryConst.CATEGORY_PROCESS_LATER) {
            // Unlike the other ids, there is no total-unread check. A conversation with every
            // message read still matches while its process-later count is positive.
            return conversation.unreadCountOfSpecialMsg(
                    ConvSpecialMsgType.PROCESS_LATER) > 0;
        }
        return false;
    }

    @Override
    public long[] getSupportedIds() {
        return supportedIds;
    }

}
