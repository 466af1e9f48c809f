/*
 * Bold-format toolbar button that provides the BOLD type, the bold glyph and a spoken description.
 * Selection behaviour comes entirely from the base, which re-applies this fixed glyph on every
 * setSelected.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonBold extends BaseRichEditButton {
    @Override
    public @NonNull RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.BOLD;
    }

    @Override
    public @Nullable CharSequence getDescription() {
        // Read during initView and set as the content description for accessibility.
        return ContextUtils.getString(getContext(), R.string.dt_im_richtext_voiceover_text_format_bold);
    }


    @Override
    public @NonNull Integer getIcon() {
        return R.string.ding_icons_Bold_L_outlined;
    }

    /**
     * Each constructor calls its base counterpart directly, and the base then runs initView.
     */
    public RichEditButtonBold(@Nullable Context context) {
        super(context);
    }

    public RichEditButtonBold(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditButtonBold(@Nullable Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
