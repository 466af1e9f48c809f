/*
 * Matches user-defined categories. A conversation belongs if its category id list contains the id,
 * or otherwise if its single category id equals it.
 */
package com.alibaba.wukong.im.categoryv2.filter;

import com.alibaba.wukong.im.Conversation;

public class CustomCategoryFilter extends AbsCategoryFilter {

    /**
     * The key that CategoryFilterManager falls back to for ids it does not class as system ids.
     */
    public static final long DEFAULT_CATEGORY_ID = -1L;

    @Override
    public boolean matches(long categoryId, Conversation conversation) {
        if (null == conversation) {
            return false;
        }

        if (null != conversation.getCategoryIds()
                && conversation.getCategoryIds().contains(categoryId)) {
            return true;
        }
        return conversation.getCategoryId() == categoryId;
    }

    @Override
    public long[] getSupportedIds() {
        return new long[] {DEFAULT_CATEGORY_ID};
    }

}
