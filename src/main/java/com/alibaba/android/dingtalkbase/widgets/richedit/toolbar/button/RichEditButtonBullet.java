/*
 * Bulleted-list toolbar button that provides the BULLET type, the unordered-list glyph and the
 * list-format spoken description. All view building and selection handling are left to the base.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonBullet extends BaseRichEditButton {
    @Override
    public @NonNull RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.BULLET;
    }

    @Override
    public @Nullable CharSequence getDescription() {
        // Read once during initView and set as the content description for accessibility.
        return ContextUtils.getString(getContext(), R.string.dt_im_richtext_voiceover_text_format_list);
    }

    @Override
    public @NonNull Integer getIcon() {
        return R.string.ding_icons_UnorderList_L_outlined;
    }

    /**
     * Each constructor calls its base counterpart directly, and the base then runs initView.
     */
    public RichEditButtonBullet(@Nullable Context context) {
        super(context);
    }

    public RichEditButtonBullet(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditButtonBullet(@Nullable Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
