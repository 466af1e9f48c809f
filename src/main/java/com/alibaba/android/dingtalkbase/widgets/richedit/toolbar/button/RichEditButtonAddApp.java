/*
 * "More" toolbar button showing an add-in-circle glyph with no background. When
 * BaseGrayUtil.isUiV8BubbleEnabled returns true, selecting it turns the icon to 45 degrees and
 * deselecting turns it back to 0. The turn is animated over 300 ms while the button is visible and
 * applied instantly otherwise.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichEditButtonAddApp extends BaseRichEditButton {
    @Override
    public @NonNull RichEditButtonTypeEnum getType() {
        return RichEditButtonTypeEnum.ADD_APP;
    }

    @Override
    public @Nullable CharSequence getDescription() {
        return ContextUtils.getString(getContext(), R.string.more);
    }

    @Override
    public @NonNull Integer getIcon() {
        return R.string.ding_icons_AddWithcircle_L_outlined;
    }

    public RichEditButtonAddApp(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public RichEditButtonAddApp(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditButtonAddApp(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Clears the background that initView set, because this body runs after the base
        // constructor.
        setBackground(null);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The base setSelected, including the listener call, has already run whatever this check
        // returns.
        if (BaseGrayUtil.isUiV8BubbleEnabled()) {
            View iconView = findViewById(R.id.iconfont);
            if (iconView != null) {
                // Only a visible button animates; otherwise the rotation is set at once, so the
                // icon already has the right angle when it is shown.
                if (getVisibility() == VISIBLE) {
                    if (selected) {
                        iconView.animate().rotation(45).setDuration(300).start();
                    } else {
                        iconView.animate().rotation(0).setDuration(300).start();
                    }
                } else {
                    if (selected) {
                        iconView.setRotation(45);
                    } else {
                        iconView.setRotation(0);
                    }
                }
            }
        }
    }
}
