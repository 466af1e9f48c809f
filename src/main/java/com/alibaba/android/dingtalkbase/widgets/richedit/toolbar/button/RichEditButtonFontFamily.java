/*
 * Declares the font-family toolbar button for the rich editor. It plugs into BaseRichEditButton by
 * overriding getIcon and getType, and keeps the base description.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonFontFamily extends BaseRichEditButton {

    /**
     * The one- and two-argument constructors chain down to the three-argument one, passing a null
     * AttributeSet and defStyleAttr 0, so every path reaches the same super call.
     */
    public RichEditButtonFontFamily(@NonNull Context context) {
        this(context, null);
    }

    public RichEditButtonFontFamily(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditButtonFontFamily(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public Integer getIcon() {
        // The icon is given as a string resource id, not a drawable id, under the Integer type the
        // base class declares.
        return R.string.ding_icons_ScreenshotText_L_outlined;
    }

    @NonNull
    @Override
    public RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.FONT_FAMILY;
    }
}
