/*
 * Supplies a fixed corner radius of 8dp, converted to pixels for the current context, whatever
 * expectedScale is passed.
 */
package com.alibaba.selrovel.photokit.decoder;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;

public class CustomRoundRectAvatarImageDecoder extends BaseRoundIconDecoder {
    public static final int DISPLAY_MODE = 51;

    //自定义圆角矩形，8dp
    @Override
    public float computeCornerRadius(int expectedScale) {
        return AndTools.dp2px(Doraemon.getContext(), 8f);
    }
}
