/*
 * FrameLayout that holds the drawer's content view and starts with the ui_common_fg_color resource
 * as its background; DtDrawerLayout creates one and may replace that background through
 * setContainerBg.
 */
package com.alibaba.android.dingtalkbase.widgets.views.drawerlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * Drawer 内容区域
 */
public class DtDrawerContainer extends FrameLayout {
    public DtDrawerContainer(Context context) {
        this(context, null);
    }

    public DtDrawerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtDrawerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextUtils.getColorLegacy(R.color.ui_common_fg_color));
    }
}
