package com.alibaba.android.dingtalkui.bar.notice.styleabs;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.bar.notice.AbstractDtNoticeStyle;

public abstract class AbstractDtNoticeAlertStyle extends AbstractDtNoticeStyle {

    @Override
    public int contentColor() {
        return R.color.ui_common_red1_color;
    }

    @Override
    public int iconColor() {
        return R.color.ui_common_red1_color;
    }

    @Override
    public int backgroundColor() {
        return R.color.ui_common_red3_color;
    }

    @Override
    public boolean isCloseVisible() {
        return false;
    }
}
