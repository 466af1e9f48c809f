/*
 * Size spec for a round button whose diameter and text size are literal numbers rather than
 * dimension resources looked up through ContextUtils. Height, icon size and padding are all 0, and
 * the text is plain.
 */
package com.alibaba.android.dingtalkui.widget.button.size;

import unnamed.RoundButtonSizeSpec;

public class RoundBtnMediumSize implements RoundButtonSizeSpec {
    @Override
    public float getDiameter() {
        return 48.0f;
    }

    @Override
    public boolean isBoldText() {
        return false;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getTextSize() {
        return 21;
    }

    @Override
    public int getIconSize() {
        return 0;
    }

    @Override
    public int getHorizontalPadding() {
        return 0;
    }
}
