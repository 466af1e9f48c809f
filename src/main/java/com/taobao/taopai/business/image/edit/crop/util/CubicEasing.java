/*
 * Static cubic easing curves: each maps elapsed time t within duration d to a value that starts at
 * b and moves by c, reaching b + c when t equals d.
 */
package com.taobao.taopai.business.image.edit.crop.util;

/**
 * Easing equation
 *
 */
public final class CubicEasing {
    public static float easeOutCubic(float t, float b, float c, float d) {
        return c * ((t = t / d - 1) * t * t + 1) + b;
    }

    public static float easeInCubic(float t, float b, float c, float d) {
        return c * (t /= d) * t * t + b;
    }

    public static float easeInOutCubic(float t, float b, float c, float d) {
        if ((t /= d / 2) < 1) return c / 2 * t * t * t + b;
        return c / 2 * ((t -= 2) * t * t + 2) + b;
    }
}
