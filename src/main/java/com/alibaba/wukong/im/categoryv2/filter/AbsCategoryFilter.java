/*
 * Base for category filters. getSupportedIds lists the ids a filter answers for, and matches
 * decides whether a conversation belongs.
 */
package com.alibaba.wukong.im.categoryv2.filter;

import com.alibaba.wukong.im.Conversation;

public abstract class AbsCategoryFilter {

    public abstract boolean matches(long categoryId, Conversation conversation);

    public abstract long[] getSupportedIds();
}
