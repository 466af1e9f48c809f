/*
 * Font-colour toolbar button that draws two glyphs: the main font-colour glyph plus a separate
 * part glyph. Because getIconPart returns a value, initView makes the part view visible. Each
 * constructor re-applies the same button background resource after the base has built the view.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonFontColor extends BaseRichEditButton {
    @Override
    public @NonNull RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.FONT_COLOR;
    }

    @Override
    public @Nullable CharSequence getDescription() {
        // Read once during initView and set as the content description for accessibility.
        return ContextUtils.getString(getContext(), R.string.dt_im_richtext_voiceover_text_format_color);
    }

    @Override
    public @NonNull Integer getIcon() {
        return R.string.ding_icons_FontColorIM_L_outlined;
    }

    @Override
    public @NonNull Integer getIconPart() {
        return R.string.ding_icons_FontColoPart_L_outlined;
    }

    public RichEditButtonFontColor(@Nullable Context context) {
        super(context);
        // Sets the same resource initView already applied, because the base constructor has
        // finished by this point.
        setBackgroundResource(R.drawable.dt_bg_rich_edit_button);
    }

    public RichEditButtonFontColor(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.dt_bg_rich_edit_button);
    }

    public RichEditButtonFontColor(@Nullable Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setBackgroundResource(R.drawable.dt_bg_rich_edit_button);
    }
}
