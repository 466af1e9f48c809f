/*
 * Declares the mute (silent send) toolbar button. It overrides the icon, the description and the
 * MUTE type. That type maps to the AUXILIARY group in RichEditButtonTypeEnum, so the button is
 * placed outside the basic group.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonMute extends BaseRichEditButton {

    /**
     * Each constructor calls the base constructor of the same arity directly, so the base class
     * decides the defaults for a missing AttributeSet or style.
     */
    public RichEditButtonMute(@Nullable Context context) {
        super(context);
    }

    public RichEditButtonMute(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditButtonMute(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public Integer getIcon() {
        return R.string.ding_icons_NotificationsOff_L_outlined;
    }

    /**
     * The string is read from resources on each call through ContextUtils, using the context this
     * view holds.
     */
    @Nullable
    @Override
    public CharSequence getDescription() {
        return ContextUtils.getString(getContext(), R.string.dt_im_richtext_voiceover_silent);
    }

    @NonNull
    @Override
    public RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.MUTE;
    }

}
