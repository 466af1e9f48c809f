/*
 * A SUB_CLOSE rich-edit toolbar button. onInit removes the view's own background and sets a text
 * size of 18. The class also supplies a cancel description, the SmallArrowDown icon, its type, and
 * a separate icon background drawable to BaseRichEditButton.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditSubButtonClose extends BaseRichEditButton {

    // ~ public constructors

    public RichEditSubButtonClose(@Nullable Context context) {
        super(context);
    }

    public RichEditSubButtonClose(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditSubButtonClose(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ~ overrides

    @Override
    public void onInit() {
        // Clearing the view background leaves getIconBackground's drawable as this button's only
        // styling hook for its background look.
        setBackground(null);

        setTextSize(18);
    }

    @Nullable
    @Override
    public CharSequence getDescription() {
        return ContextUtils.getString(
            getContext(),
            R.string.dt_im_richtext_voiceover_text_format_cancel
        );
    }

    @NonNull
    @Override
    public Integer getIcon() {
        // Like the other buttons, the icon is returned as a string resource id rather than a
        // drawable id.
        return R.string.ding_icons_SmallArrowDown_L_outlined;
    }

    @NonNull
    @Override
    public RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.SUB_CLOSE;
    }

    @Override
    public int getIconBackground() {
        // Only this override supplies dt_bg_rich_edit_button_close.
        return R.drawable.dt_bg_rich_edit_button_close;
    }
}
