/*
 * Declares the strikethrough toolbar button. It gives BaseRichEditButton an icon resource, the
 * STRIKE_THROUGH type, and a localized description read from resources on demand.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonStrikeThrough extends BaseRichEditButton {

    /**
     * The constructor chain fills in null attrs and then defStyleAttr 0, so every path ends at the
     * three-argument super call.
     */
    public RichEditButtonStrikeThrough(@NonNull Context context) {
        this(context, null);
    }

    public RichEditButtonStrikeThrough(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditButtonStrikeThrough(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public Integer getIcon() {
        return R.string.ding_icons_Strikethrough_L_outlined;
    }

    /**
     * Each call looks up the strikethrough string through ContextUtils with the view's context.
     * Nothing is kept between calls, so the result follows the current resources.
     */
    @Nullable
    @Override
    public CharSequence getDescription() {
        return ContextUtils.getString(getContext(), R.string.dt_im_richtext_voiceover_text_format_strikethrough);
    }

    @NonNull
    @Override
    public RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.STRIKE_THROUGH;
    }
}
