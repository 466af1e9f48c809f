/*
 * Emoji-panel toggle button with no background. Its glyph depends on the selection state: the base
 * setSelected updates the state first and then re-reads getIcon, so the icon follows each toggle.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonEmotion extends BaseRichEditButton {

    @Override
    public @NonNull RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.EMOTION;
    }

    @Override
    public @Nullable CharSequence getDescription() {
        return ContextUtils.getString(getContext(), R.string.dt_im_richtext_voiceover_emotion_button);
    }

    @Override
    public @NonNull Integer getIcon() {
        // For example, setSelected(true) shows the keyboard glyph and setSelected(false) shows the
        // emoji glyph; during initView the view is unselected, so emoji appears.
        return isSelected() ? R.string.ding_icons_Keyboard_L_outlined : R.string.ding_icons_Emoji_L_outlined;
    }

    public RichEditButtonEmotion(@Nullable Context context) {
        super(context);
        // Clears the background initView set, because this line runs after the base constructor.
        setBackground(null);
    }

    public RichEditButtonEmotion(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
    }

    public RichEditButtonEmotion(@Nullable Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setBackground(null);
    }
}
