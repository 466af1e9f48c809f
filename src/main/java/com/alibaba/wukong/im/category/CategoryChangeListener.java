/*
 * Defines callbacks for category events: changes to which conversations belong, single and batch
 * additions, updates and removals. Each method has an empty body, so a subclass overrides only the
 * events it needs.
 */
package com.alibaba.wukong.im.category;

import com.alibaba.wukong.im.Conversation;

import java.util.List;

/**
 * No method is abstract, so a subclass that overrides nothing compiles and ignores every event.
 */
public abstract class CategoryChangeListener {
    /**
     * 会话的票据变化时回调,包括新增和更新
     */
    public void onConversationsChanged(List<Conversation> conversations) {
    }

    /**
     * 当新增票据的时候,回调{@link CategoryObject}对象
     */
    public void onCategoryAdded(CategoryObject categoryObject) {
    }

    /**
     * 当批量新增票据的时候,回调列表{@link CategoryObject}对象
     */
    public void onCategoriesAdded(List<CategoryObject> categoryObjList) {
    }

    /**
     * 当票据变更的时候,回调{@link CategoryObject}对象
     */
    public void onCategoryUpdated(CategoryObject categoryObject) {
    }

    /**
     * 当票据删除的时候,回调{@link CategoryObject}对象
     */
    public void onCategoryRemoved(CategoryObject categoryObject) {
    }

    /**
     * 当批量票据删除的时候,回调{@link CategoryObject}对象
     */
    public void onCategoriesRemoved(List<CategoryObject> categoryObjList) {
    }

}
