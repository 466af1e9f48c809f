/*
 * A track with a position, a size, a rotation and a pivot. The pivot is a fraction from 0 to 1 of
 * the track's extent.
 */
package com.taobao.tixel.dom.nle;

import androidx.annotation.FloatRange;

public interface VisualTrack extends Track {

    float getHeight();

    @FloatRange(from = 0, to = 1)
    float getPivotX();

    @FloatRange(from = 0, to = 1)
    float getPivotY();

    float getPositionX();

    float getPositionY();

    float getRotation();

    float getWidth();
}
