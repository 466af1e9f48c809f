/*
 * Declares the increase-indent toolbar button. It supplies only an icon resource and the INDENT
 * type to BaseRichEditButton.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonIndent extends BaseRichEditButton {

    /**
     * The shorter constructors delegate with null attrs and then defStyleAttr 0, so only the
     * three-argument constructor calls super.
     */
    public RichEditButtonIndent(@NonNull Context context) {
        this(context, null);
    }

    public RichEditButtonIndent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditButtonIndent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public Integer getIcon() {
        return R.string.ding_icons_IncreaseIndent_L_outlined;
    }

    @NonNull
    @Override
    public RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.INDENT;
    }
}
