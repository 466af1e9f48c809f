/*
 * Builds the header controller for the efficiency island. It always returns a
 * SplitAnimationIslandStrategy built from the given header item, animation surface, content view
 * and text views, so callers depend only on the HomeHeaderController interface.
 */
package com.alibaba.android.dingtalkbase.widgets.header.item.strategy;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.DtMarqueeTextView;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.animate.MetaBallsGLSurfaceView;
import com.alibaba.android.dingtalkbase.widgets.header.item.BaseHeaderItemView;

import unnamed.SplitAnimationIslandStrategy;
import unnamed.HomeHeaderController;

public class EfficiencyIslandStrategyFactory {
    /**
     * Arguments are forwarded unchanged, in order and with no null checks, and each call
     * constructs a fresh controller rather than reusing one.
     */
    public static HomeHeaderController create(BaseHeaderItemView headerItemView,
                                              MetaBallsGLSurfaceView metaBallsGLSurfaceView,
                                              View contentView,
                                              DtMarqueeTextView dtMarqueeTextView,
                                              TextView titleTextView,
                                              IconFontTextView iconTextView) {
        return new SplitAnimationIslandStrategy(
                headerItemView,
                metaBallsGLSurfaceView,
                contentView,
                dtMarqueeTextView,
                titleTextView,
                iconTextView);
    }
}
