/*
 * Defines the ordered-list rich text element, a BaseListItem typed OrderedList.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class OrderedListItem extends BaseListItem {
    private static final long serialVersionUID = 6882349137778532092L;
    @NonNull
    public static final OrderedListItem.Companion Companion = new OrderedListItem.Companion(0);

    /**
     * Each new instance records "2.0" as its minimum supported version. It also sets its fallback
     * text from the string resource dt_im_richtext_fallback_hint, looked up through ContextUtils
     * when the item is constructed.
     */
    public OrderedListItem() {
        super(RichTextType.OrderedList);
        this.setMinSupportVersion("2.0");
        String fallbackText = ContextUtils.getStringLegacy(R.string.dt_im_richtext_fallback_hint);
        this.setFallbackText(fallbackText);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
            this();
        }
    }
}
