/*
 * A round icon decoder whose corner radius is one sixth of the icon width, such as 60 pixels for
 * 360.
 */
package com.alibaba.laiwang.photokit.decoder;

import com.alibaba.selrovel.photokit.decoder.BaseRoundIconDecoder;

public class RoundRectAvatarImageDecoder extends BaseRoundIconDecoder {

    public static final int DEFAULT_AVATAR_SIZE = 29;

    @Override
    public float computeCornerRadius(int iconWidth) {
        return iconWidth / 6f;
    }
}
