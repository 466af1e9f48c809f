package com.taobao.tixel.dom.animation;

import android.animation.TimeInterpolator;

/**
 * Base for timing functions. It adds nothing to TimeInterpolator.
 */
public abstract class AbstractTimingFunction implements TimeInterpolator {

}
