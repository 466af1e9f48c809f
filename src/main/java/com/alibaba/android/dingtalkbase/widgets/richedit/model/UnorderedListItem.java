package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * Unordered list element that shares list behaviour with BaseListItem. Like the ordered list it
 * needs support version "2.0" and carries a localized fallback hint.
 */
public final class UnorderedListItem extends BaseListItem {
    private static final long serialVersionUID = -2410731458021463198L;

    public UnorderedListItem() {
        super(RichTextType.UnorderedList);
        this.setMinSupportVersion("2.0");
        this.setFallbackText(ContextUtils.getStringLegacy(R.string.dt_im_richtext_fallback_hint));
    }
}
