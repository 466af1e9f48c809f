/*
 * Declares the hide-keyboard toolbar button. It overrides only getIcon and getType of
 * BaseRichEditButton, so its description and behaviour come from the base class.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonHideKeyboard extends BaseRichEditButton {

    /**
     * Each constructor forwards to the base constructor with the same arguments instead of
     * chaining through this(...), so any defaults for a missing AttributeSet or style come from
     * the base class.
     */
    public RichEditButtonHideKeyboard(@Nullable Context context) {
        super(context);
    }

    public RichEditButtonHideKeyboard(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditButtonHideKeyboard(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public Integer getIcon() {
        return R.string.ding_icons_KeyboardHide_L_outlined;
    }

    @NonNull
    @Override
    public RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.HIDE_KEYBOARD;
    }
}
