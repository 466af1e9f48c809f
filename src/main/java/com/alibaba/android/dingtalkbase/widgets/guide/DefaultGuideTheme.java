/*
 * Theme that CommonGuideView uses when none is passed: corners rounded by DimenConsts.dp4 and no
 * padding, so the highlight hugs the target.
 */
package com.alibaba.android.dingtalkbase.widgets.guide;

import com.alibaba.android.dingtalkbase.consts.DimenConsts;

import unnamed.GuideTheme;

public class DefaultGuideTheme implements GuideTheme {
    public static final int DEFAULT_RADIUS = DimenConsts.dp4;

    @Override
    public float getRadius() {
        return (float) DEFAULT_RADIUS;
    }

    @Override
    public int getPadding() {
        return 0;
    }
}
