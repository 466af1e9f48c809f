/*
 * Routes a category id to the filter that decides which conversations belong to it. A static
 * registry maps each category id to a filter. It is filled at class load with two system filters
 * and one custom filter, and registerFilter can add more. getFilter uses the exact-id entry for
 * ids that CategoryToolsV2 classes as conversation-based or message-based, and the -1 entry for
 * every other id. filterConversations and matchesCategory both go through getFilter.
 */
package com.alibaba.wukong.im.categoryv2.filter;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.base.TraceUtil;
import com.alibaba.wukong.im.categoryv2.CategoryToolsV2;
import com.alibaba.wukong.im.utils.ConcurrentHashMapEx;
import com.alibaba.wukong.im.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryFilterManager {

    /**
     * A later put for the same id replaces the earlier filter, so the last registration of an id
     * wins.
     */
    public static Map<Long, AbsCategoryFilter> filterRegistry = new ConcurrentHashMapEx<>();

    static {
        // Registration order matters only where supported ids overlap. CustomCategoryFilter fills
        // the -1 key that getFilter falls back on.
        registerFilter(new SystemCategoryByCovFilter());
        registerFilter(new SystemCategoryByMsgFilter());
        registerFilter(new CustomCategoryFilter());
    }

    public static void registerFilter(AbsCategoryFilter filter) {
        // This logs before the null check, so a null filter still produces a log line.
        TraceUtil.logInfo("CategoryFilterManager", "filter=" + filter);
        if (null == filter) {
            return;
        }

        long[] ids = filter.getSupportedIds();
        if (null == ids) {
            return;
        }

        // Every listed id points to the same filter instance.
        for (long id : ids) { filterRegistry.put(id, filter); }
    }

    public static List<? extends Conversation> filterConversations(long categoryId, List<Conversation> allConvs) {
        // Null or empty input is returned as the same reference, so a null list stays null.
        if (ListUtils.isNullOrEmpty(allConvs)) {
            return allConvs;
        }

        AbsCategoryFilter filter = getFilter(categoryId);
        // Returns null, not an empty list, when no filter covers the id. Callers must tell this
        // apart from a category that has no matches.
        if (null == filter) {
            TraceUtil.logInfo("CategoryFilterManager", "not found filter, id=" + categoryId);
            return null;
        }

        // Builds a new list. The input is left unchanged, and null entries are skipped.
        List<Conversation> destConvs = new ArrayList<>();
        for (Conversation conv : allConvs) {
            if (null == conv) {
                continue;
            }

            if (filter.matches(categoryId, conv)) {
                destConvs.add(conv);
            }
        }
        return destConvs;
    }

    public static boolean matchesCategory(long categoryId, Conversation conversation) {
        AbsCategoryFilter filter = getFilter(categoryId);
        if (null == filter) {
            TraceUtil.logInfo("CategoryFilterManager", "not found filter, id=" + categoryId);
            return false;
        }

        return filter.matches(categoryId, conversation);
    }

    /**
     * An id that CategoryToolsV2 classes as neither kind uses key -1, which the static block maps
     * to CustomCategoryFilter. A classified id that no filter registered returns null.
     */
    public static AbsCategoryFilter getFilter(long categoryId) {
        if (CategoryToolsV2.isCovCategoryId(categoryId) || CategoryToolsV2.isMsgCategoryId(categoryId)) {
            return filterRegistry.get(categoryId);
        }
        return filterRegistry.get(-1L);
    }

}
