/*
 * Vertical container that hosts the paging grid of chat app views and its row of indicator dots,
 * both inflated from one layout during construction. Callers hand it the app list, which it passes
 * to the pager together with the indicator row. They also forward panel height changes, so the
 * pager can stretch the spacing between grid rows. A listener may be registered to hear of
 * visibility changes.
 */
package com.alibaba.android.dingtalkbase.widgets.views.chatapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.ChatThemeUtils;

import java.util.List;

import android.annotation.NonNull;

/**
 * 此类负责管理自定义的聊天小应用View
 *
 */
public class ChatAppFooterContainer extends LinearLayout {

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
    /**
     * 聊天小应用的ViewPager
     */
    public ChatAppViewPager pager;

    /**
     * ViewPager小圆点指示器layout
     */
    public LinearLayout indicatorLayout;

    public VisibilityListener visibilityListener;
    /**
     * construct method.
     *
     * @param context context
     * @param attrs attribute sets
     */
    public ChatAppFooterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Once this is called, touch events on the pager also pass through its nested-scroll helper;
     * nothing in this class turns that off again.
     */
    public void lockPager() {
        if (null != this.pager) {
            this.pager.enableTouchIntercept();
        }
    }

    /**
     * Runs from the constructor, so pager and indicatorLayout exist before setApps or
     * getCurrentItem are called. The background color follows the white chat theme switch.
     */
    public final void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(ChatThemeUtils.isWhiteChatTheme() ?
                R.color.input_panel_apps_bg_color : R.color.chat_app_footer_container_bg);
        LayoutInflater.from(context).inflate(R.layout.layout_chat_app_footer_container, this);
        pager = (ChatAppViewPager) findViewById(R.id.chat_app_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.chat_app_indicator_layout);
    }





    public void setApps(List<View> apps) {
        pager.setAppViews(apps, indicatorLayout);
    }

    /**
     * Height is the panel's current height. The pager derives a new vertical spacing from it and
     * ignores calls that would leave the spacing unchanged.
     */
    public void onHeightChanged(int height) {
        if (null != pager) {
            pager.updateVerticalSpacing(height);
        }
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /**
     * Only fires when a listener is set, and only when the reported visibility differs from this
     * container's own current visibility.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (null != visibilityListener) {
            if (visibility != getVisibility()) {
                visibilityListener.onVisibilityChange(visibility);
            }
        }
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }
}
