/*
 * Identifies conversations whose business type is the special value 10000 and removes them, or the
 * messages that belong to them, from a list in place.
 */
package com.alibaba.wukong.im;

import java.util.List;
import java.util.ListIterator;

public class ConvBizType {
    public static final int BIZ_TYPE_DEFAULT = 0;
    public static final int BIZ_TYPE_SPECIAL = 10000;

    public static boolean isSpecialBizConversation(Conversation conversation) {
        return conversation != null && conversation.getBizType() == 10000;
    }

    /**
     * Edits the given list itself, so the list must support removal through its iterator. A
     * message whose conversation() is null is kept, because isSpecialBizConversation returns false
     * for null.
     */
    public static void removeSpecialMessages(List<Message> list) {
        if (list != null && !list.isEmpty()) {
            ListIterator<Message> listIterator = list.listIterator();
            while (listIterator.hasNext()) {
                // Removing through the iterator rather than through the list keeps the loop free
                // of ConcurrentModificationException.
                if (isSpecialBizConversation(listIterator.next().conversation())) {
                    listIterator.remove();
                }
            }
        }
    }

    public static void removeSpecialConversations(List<? extends Conversation> list) {
        if (list != null && !list.isEmpty()) {
            ListIterator<? extends Conversation> listIterator = list.listIterator();
            while (listIterator.hasNext()) {
                if (isSpecialBizConversation(listIterator.next())) {
                    listIterator.remove();
                }
            }
        }
    }
}
