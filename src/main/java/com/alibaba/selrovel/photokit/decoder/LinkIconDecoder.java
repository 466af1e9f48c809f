/*
 * Gives link icons display mode 26 and a fixed corner radius of 2dp in pixels, whatever
 * expectedScale is passed.
 */
package com.alibaba.selrovel.photokit.decoder;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;

public class LinkIconDecoder extends BaseRoundIconDecoder {
    public static final int DISPLAY_MODE = 26;

    @Override
    public int getDisplayMode() {
        return DISPLAY_MODE;
    }

    @Override
    public float computeCornerRadius(int expectedScale) {
        // 链接图标的圆角
        return AndTools.dp2px(Doraemon.getContext(), 2f);
    }
}
