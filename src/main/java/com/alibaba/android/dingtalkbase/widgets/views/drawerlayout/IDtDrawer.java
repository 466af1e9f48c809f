/*
 * Declares the drawer operations a host uses: opening and closing, swapping the content view,
 * choosing the side, sizing, pull locking, background and listeners; DtDrawerLayout implements it
 * over androidx DrawerLayout.
 */
package com.alibaba.android.dingtalkbase.widgets.views.drawerlayout;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 抽屉侧滑布局 功能封装
 *
 */
public interface IDtDrawer {

    void openDrawer();

    void closeDrawer();

    /**
     * 移除内容
     */
    void removeContentView(View contentView);

    void setSlideType(SlideType slideType);

    /**
     * 设置 内容视图
     */
    void setDrawerContentView(View contentView);

    void setLayoutSize(int width, int height);

    void setDrawerSize(int width, int height);

    /**
     * 设置是否允许滑动拉出
     */
    void setEnablePull(boolean enablePull);

    /**
     * 设置容器背景
     */
    void setContainerBg(Drawable drawable);

    /**
     * 获取容器背景
     */
    Drawable getContainerBg();

    View getDrawerView();

    boolean isOpen();

    /**
     * Screen edge the drawer comes from; DtDrawerLayout turns LEFT into left/START gravity and
     * RIGHT into right/END.
     */
    enum SlideType {
        LEFT, RIGHT;
    }

    void addDrawerListener(DtDrawerListener listener);

    void removeDrawerListener(DtDrawerListener listener);

    /**
     * A positive offset makes DtDrawerLayout measure the drawer as the layout width minus it.
     */
    void setOffset(int offset);

    SlideType getSlideType();

    /**
     * 抽屉打开/关闭监听器
     *
     */
    interface DtDrawerListener {

        void onDrawerOpened();

        void onDrawerClosed();

    }

}
