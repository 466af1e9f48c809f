/*
 * Horizontal-divider toolbar button: the DIVIDER type plus the horizon-line glyph, with no
 * description and every other hook left at its base default.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonDivider extends BaseRichEditButton {
    @Override
    public @NonNull RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.DIVIDER;
    }

    @Override
    public @NonNull Integer getIcon() {
        return R.string.ding_icons_HorizonLine_L_outlined;
    }

    public RichEditButtonDivider(@NonNull Context context) {
        // Chains to the three-argument constructor with null attributes and style 0.
        this(context, (AttributeSet) null);
    }

    public RichEditButtonDivider(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditButtonDivider(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
