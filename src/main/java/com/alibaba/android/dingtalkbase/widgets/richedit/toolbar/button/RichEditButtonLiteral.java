/*
 * Declares the literal (body text format) toolbar button. It gives BaseRichEditButton an icon
 * resource, the LITERAL type, and a localized description read from resources.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonLiteral extends BaseRichEditButton {

    /**
     * The one- and two-argument forms chain to the three-argument form with null and 0 defaults,
     * so only one super call exists.
     */
    public RichEditButtonLiteral(@NonNull Context context) {
        this(context, null);
    }

    public RichEditButtonLiteral(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditButtonLiteral(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public Integer getIcon() {
        return R.string.ding_icons_CharacterLiteral_L_outlined;
    }

    /**
     * The generic text-format string is used here, and it is read again on each call with the
     * view's context.
     */
    @Nullable
    @Override
    public CharSequence getDescription() {
        return ContextUtils.getString(getContext(), R.string.dt_im_richtext_voiceover_text_format);
    }

    @NonNull
    @Override
    public RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.LITERAL;
    }
}
