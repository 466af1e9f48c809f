package com.taobao.tixel.dom.nle;

import unnamed.FloatBounds;

public interface VisualTrack extends Track {

    float getHeight();

    /**
     * Pivot coordinates are limited to the range 0 to 1.
     */
    @FloatBounds(from = 0, to = 1)
    float getPivotX();

    @FloatBounds(from = 0, to = 1)
    float getPivotY();

    float getPositionX();

    float getPositionY();

    float getRotation();

    float getWidth();
}
