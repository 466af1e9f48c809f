/*
 * Declares the decrease-indent toolbar button. Besides the icon and the OUTDENT type, it also
 * overrides supportsIndent of BaseRichEditButton.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonOutdent extends BaseRichEditButton {

    /**
     * Missing constructor arguments become a null AttributeSet and defStyleAttr 0 on the way to
     * the single super call.
     */
    public RichEditButtonOutdent(@NonNull Context context) {
        this(context, null);
    }

    public RichEditButtonOutdent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditButtonOutdent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Gives false whether indent is true or false, so this button never reports support for either
     * direction, whatever the base class does.
     */
    @Override
    public boolean supportsIndent(boolean indent) {
        return false;
    }

    @NonNull
    @Override
    public Integer getIcon() {
        return R.string.ding_icons_ReduceIndent_L_outlined;
    }

    @NonNull
    @Override
    public RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.OUTDENT;
    }
}
