/*
 * Attachment toolbar button with the appendix glyph; it adds no description, so the base sets a
 * null content description.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonAttachment extends BaseRichEditButton {
    @Override
    public @NonNull RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.ATTACHMENT;
    }

    @Override
    public @NonNull Integer getIcon() {
        // Returned as a string resource id that initView puts in the icon font.
        return R.string.ding_icons_Appendix_L_outlined;
    }

    public RichEditButtonAttachment(@NonNull Context context) {
        // Chains to the three-argument constructor with null attributes and style 0.
        this(context, (AttributeSet) null);
    }

    public RichEditButtonAttachment(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditButtonAttachment(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
