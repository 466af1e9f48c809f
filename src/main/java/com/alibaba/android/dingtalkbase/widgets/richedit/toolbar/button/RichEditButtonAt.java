/*
 * Mention toolbar button that supplies the AT type, the at-sign glyph and a spoken description
 * read from a string resource. Its constructors pass straight to the matching base constructors,
 * which build the view.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonAt extends BaseRichEditButton {
    @Override
    public @NonNull RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.AT;
    }

    @Override
    public @Nullable CharSequence getDescription() {
        // Read during initView and set as the content description for accessibility.
        return ContextUtils.getString(getContext(), R.string.dt_im_richtext_voiceover_at);
    }

    @Override
    public @NonNull Integer getIcon() {
        return R.string.ding_icons_at_L_outlined;
    }

    /**
     * Calls the one-argument base constructor directly rather than chaining through the
     * three-argument form.
     */
    public RichEditButtonAt(@Nullable Context context) {
        super(context);
    }

    public RichEditButtonAt(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditButtonAt(@Nullable Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
