/*
 * A round icon decoder whose corner radius is always 6 dp in pixels, whatever the icon width.
 */
package com.alibaba.laiwang.photokit.decoder;

import com.alibaba.selrovel.photokit.decoder.BaseRoundIconDecoder;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;

public class OAIconDecoder extends BaseRoundIconDecoder {

    public static final int DEFAULT_RADIUS = 22;

    @Override
    public float computeCornerRadius(int iconWidth) {
        return AndTools.dp2px(Doraemon.getContext(), 6);
    }
}
