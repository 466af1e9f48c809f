/*
 * Base for a feature that acts on a single View: the view is kept in a public field set through
 * setView, and each subclass prepares itself in init.
 */
package com.taobao.taopai.business.image.edit.view.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 功能模块基类：持有所作用的 View。
 */
public abstract class AbsFeature<T extends View> {
    public T view;

    public T getView() {
        return view;
    }

    public void setView(T view) {
        this.view = view;
    }

    /**
     * 初始化功能组件。
     */
    public abstract void init(Context context, AttributeSet attrs, int defStyleAttr);
}
