package com.taobao.tixel.dom.animation;

import unnamed.Interpolator2;

/**
 * Base for timing functions. It adds nothing to Interpolator2.
 */
public abstract class AbstractTimingFunction implements Interpolator2 {

}
