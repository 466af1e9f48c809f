/*
 * Both inset paths, the older fitSystemWindows one and onApplyWindowInsets, ask
 * shouldSkipTopPadding first, zero only the top system-window inset when it returns true, and then
 * let FrameLayout apply the result. Left, right and bottom insets always pass through unchanged.
 */
package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkui.activity.BaseUIActivity;

import unnamed.AppSessionManager;
import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 重写 fitSystemWindows 和 onApplyWindowInsets，在需要沉浸式状态栏占位 (needImmersiveStatusBarPlaceholder) 时，
 * 忽略系统为顶部设置的 Padding.
 */
public class NoPaddingTopFrameLayout extends FrameLayout {

    /**
     * Captured once at construction, whereas isImmersiveDisabled is queried again on each call.
     */
    public final boolean immersiveEnabled = AppSessionManager.getInstance().isImmersiveEnabled();

    public NoPaddingTopFrameLayout(@NonNull Context context) {
        super(context);
    }

    public NoPaddingTopFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoPaddingTopFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true only when the context is a BaseUIActivity, immersion is enabled or not
     * disabled, and that activity reports needImmersiveStatusBarPlaceholder.
     */
    public final boolean shouldSkipTopPadding() {
        Context context = getContext();
        if ((context instanceof BaseUIActivity) &&
                (immersiveEnabled || !AppSessionManager.getInstance().isImmersiveDisabled())) {
            return ((BaseUIActivity) context).needImmersiveStatusBarPlaceholder();
        }
        return false;
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        if (shouldSkipTopPadding()) {
            // Changes the caller's Rect in place before FrameLayout applies it.
            insets.top = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    @RequiresApi(api = 20)
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (shouldSkipTopPadding()) {
            int left = insets.getSystemWindowInsetLeft();
            int top = 0;
            int right = insets.getSystemWindowInsetRight();
            int bottom = insets.getSystemWindowInsetBottom();
            // WindowInsets cannot be changed, so replaceSystemWindowInsets builds a new object,
            // keeping the other three sides and setting the top to zero.
            insets = insets.replaceSystemWindowInsets(left, top, right, bottom);
        }
        return super.onApplyWindowInsets(insets);
    }
}
