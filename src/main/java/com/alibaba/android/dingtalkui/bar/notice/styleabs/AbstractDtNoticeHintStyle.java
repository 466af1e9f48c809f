package com.alibaba.android.dingtalkui.bar.notice.styleabs;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.bar.notice.AbstractDtNoticeStyle;

public abstract class AbstractDtNoticeHintStyle extends AbstractDtNoticeStyle {

    @Override
    public int contentColor() {
        return R.color.ui_common_blue1_color;
    }

    @Override
    public int iconColor() {
        return R.color.ui_common_blue1_color;
    }

    @Override
    public int backgroundColor() {
        return R.color.ui_common_blue3_color;
    }

    @Override
    public boolean isCloseVisible() {
        return true;
    }
}
