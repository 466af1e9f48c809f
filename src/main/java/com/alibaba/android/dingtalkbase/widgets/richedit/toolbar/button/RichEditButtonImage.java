/*
 * Declares the image toolbar button. Besides the icon and the IMAGE type, it overrides
 * getDescription to give a localized string, looked up from the view's own context.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonImage extends BaseRichEditButton {

    /**
     * The constructors pass straight through to the base constructor of the same arity, so the
     * base class fills in any missing attrs or defStyleAttr.
     */
    public RichEditButtonImage(@Nullable Context context) {
        super(context);
    }

    public RichEditButtonImage(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditButtonImage(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public Integer getIcon() {
        return R.string.ding_icons_Picture_L_outlined;
    }

    /**
     * Looks up the text again on each call through ContextUtils with getContext(), so it follows
     * the context the view was built with.
     */
    @Nullable
    @Override
    public CharSequence getDescription() {
        return ContextUtils.getString(getContext(), R.string.dt_im_richtext_voiceover_picture);
    }

    @NonNull
    @Override
    public RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.IMAGE;
    }
}
