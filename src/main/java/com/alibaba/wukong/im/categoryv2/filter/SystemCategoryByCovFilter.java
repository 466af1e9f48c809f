/*
 * Decides membership in system categories that depend on conversation state rather than unread
 * counts. Each supported id has its own branch in matches, and most branches delegate to
 * CategoryTools or CategoryToolsV2. Any id outside the list returns false.
 */
package com.alibaba.wukong.im.categoryv2.filter;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.category.CategoryConst;
import com.alibaba.wukong.im.category.CategoryTools;
import com.alibaba.wukong.im.categoryv2.CategoryToolsV2;
import com.alibaba.wukong.im.gray.GrayUtils;

public class SystemCategoryByCovFilter extends AbsCategoryFilter {

    /**
     * Registered as-is by CategoryFilterManager. getSupportedIds returns this same array, not a
     * copy.
     */
    public final long[] supportedIds = new long[] {
            CategoryConst.CATEGORY_ALL,
            CategoryConst.CATEGORY_TOP,
            CategoryConst.CATEGORY_ID_2,
            CategoryConst.CATEGORY_ID_3,
            CategoryConst.CATEGORY_ID_4,
            CategoryConst.CATEGORY_ID_5,
            CategoryConst.CATEGORY_ID_6,
            CategoryConst.CATEGORY_ID_7,
            CategoryConst.CATEGORY_ID_8,
            CategoryConst.CATEGORY_GRAY
    };

    @Override
    public boolean matches(long categoryId, Conversation conversation) {
        if (null == conversation) {
            return false;
        }

        // CATEGORY_ALL accepts every non-null conversation.
        if (categoryId == CategoryConst.CATEGORY_ALL) {
            return true;
        } else if (categoryId == CategoryConst.CATEGORY_TOP) {
            return conversation.getTop() > 0;
        } else if (categoryId == CategoryConst.CATEGORY_ID_2) {
            // Conversations excluded from category 5 are counted here instead. Together with the
            // check under id 5, each such conversation lands in 2 and not in 5.
            return CategoryTools.isInCategory2(conversation) || CategoryTools.isCategory5Excluded(conversation);
        } else if (categoryId == CategoryConst.CATEGORY_ID_3) {
            return CategoryTools.isInCategory3(conversation);
        } else if (categoryId == CategoryConst.CATEGORY_ID_4) {
            return CategoryTools.isInCategory4(conversation);
        } else if (categoryId == CategoryConst.CATEGORY_ID_5) {
            return CategoryTools.isInCategory5(conversation) && !CategoryTools.isCategory5Excluded(conversation);
        } else if (categoryId == CategoryConst.CATEGORY_ID_6) {
            return CategoryTools.isInCategory6(conversation);
        } else if (categoryId == CategoryConst.CATEGORY_ID_7) {
            return CategoryToolsV2.isInCategory7(conversation);
        } else if (categoryId == CategoryConst.CATEGORY_ID_8) {
            // The union of 4 and 5 without the category 5 exclusion. A conversation that is in 5
            // but excluded therefore matches both 8 and 2, but not 5.
            return CategoryTools.isInCategory4(conversation) || CategoryTools.isInCategory5(conversation);
        } else if (categoryId == CategoryConst.CATEGORY_GRAY) {
            // Both gray checks need the session-category switch, and nothing matches when it is
            // off. With the switch on, a direct gray member matches. An aggregated member matches
            // only when thread aggregation is also enabled.
            if (!GrayUtils.isSessionCategoryTopicEnabled()) {
                return false;
            }
            if (CategoryTools.isInGrayCategory(conversation)) {
                return true;
            }
            return GrayUtils.isConvThreadAggregationEnabled()
                    && CategoryTools.isInAggregatedGrayCategory(conversation);
        }

        return false;
    }

    @Override
    public long[] getSupportedIds() {
        return supportedIds;
    }

}
