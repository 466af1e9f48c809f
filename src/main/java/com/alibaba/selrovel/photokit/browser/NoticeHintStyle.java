/*
 * Notice bar style that supplies the bar's icon, returning a string resource id as the icon
 * resource id.
 */
package com.alibaba.selrovel.photokit.browser;

import com.alibaba.android.dingtalkui.bar.notice.styleabs.AbstractDtNoticeHintStyle;
import com.alibaba.wukong.photokit.R;

public class NoticeHintStyle extends AbstractDtNoticeHintStyle {

    public final PagingMessageGridFragmentV2 fragment;

    public NoticeHintStyle(PagingMessageGridFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIconResId() {
        return R.string.icon_common_InformationThere_outlined;
    }
}
