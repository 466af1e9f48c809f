/*
 * An image button that shows the icon_roundclose_fill glyph as an IconDrawable in a resource
 * color. Every constructor sets it once.
 */
package com.alibaba.android.dingtalkui.widget.image;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageButton;

import unnamed.IconDrawable;

public class DtDeleteImageButton extends AbstractImageButton {

    public DtDeleteImageButton(Context context) {
        super(context);
        initBackground();
    }

    public DtDeleteImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public DtDeleteImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBackground();
    }

    /**
     * Runs after the superclass constructor, so it replaces any image drawable set earlier during
     * construction.
     */
    private void initBackground() {
        Resources res = getResources();
        setImageDrawable(new IconDrawable(res.getString(R.string.icon_roundclose_fill),
                res.getColor(R.color.ui_common_util_image_button_delete_color)));
    }
}
