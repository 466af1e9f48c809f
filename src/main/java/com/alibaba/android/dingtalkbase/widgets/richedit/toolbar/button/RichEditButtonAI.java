/*
 * AI toolbar button drawn from a drawable instead of a glyph: getIcon is null and getImage returns
 * a drawable, so initView hides the icon font and shows the image.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.R;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonAI extends BaseRichEditButton {
    @Override
    public @NonNull RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.AI;
    }

    @Override
    public @Nullable Integer getIcon() {
        // Because this is null and setIcon is never called here, setSelected leaves the icon text
        // untouched.
        return null;
    }

    @Override
    public @NonNull Integer getImage() {
        return R.drawable.dt_rich_edit_agent_nbg_filled;
    }

    public RichEditButtonAI(@NonNull Context context) {
        // Each shorter constructor chains to the three-argument one with null attributes and
        // default style 0.
        this(context, (AttributeSet) null);
    }

    public RichEditButtonAI(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditButtonAI(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
