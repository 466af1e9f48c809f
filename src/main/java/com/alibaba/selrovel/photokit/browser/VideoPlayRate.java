/*
 * Speed multipliers for playback, from half speed to double.
 */
package com.alibaba.selrovel.photokit.browser;

public class VideoPlayRate {
    public static final float RATE_0_5X = 0.5f;
    public static final float RATE_1X = 1.0f;
    public static final float RATE_1_5X = 1.5f;
    public static final float RATE_2X = 2.0f;
}
