package com.alibaba.wukong.im.categoryv2;

import com.alibaba.wukong.im.category.CategoryObject;

import java.util.List;

/**
 * 会话票据（分栏）监听
 */
public abstract class CategoryChangeListenerV2 {

    /**
     * 当新增票据的时候,回调{@link CategoryObject}
     */
    public void onCategoryAdded(CategoryObject categoryObject) {
    }

    /**
     * 当批量新增票据的时候,回调列表{@link CategoryObject}
     */
    public void onCategoriesAdded(List<CategoryObject> categoryObjList) {
    }

    /**
     * 当票据删除的时候,回调{@link CategoryObject}
     */
    public void onCategoryRemoved(CategoryObject categoryObject) {
    }

    /**
     * 当批量票据删除的时候,回调列表{@link CategoryObject}
     */
    public void onCategoriesRemoved(List<CategoryObject> categoryObjList) {
    }

    /**
     * 当票据变更的时候,回调{@link CategoryObject}
     */
    public void onCategoriesUpdated(List<CategoryObject> categoryObjList) {
    }

}
