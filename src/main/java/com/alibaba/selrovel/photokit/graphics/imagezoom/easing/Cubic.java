/*
 * Cubic easing curves for time t over duration d, starting at b and changing by c: interpolate
 * accelerates, derivative decelerates, and curveValue does both. At t = 0 each returns b, and at t
 * = d each returns b + c.
 */
package com.alibaba.selrovel.photokit.graphics.imagezoom.easing;

import unnamed.DoubleQuadFunction;

public class Cubic implements DoubleQuadFunction {

	@Override
	public double interpolate(double t, double b, double c, double d) {
		return c * (t /= d) * t * t + b;
	}

	@Override
	public double derivative(double t, double b, double c, double d) {
		return c * ((t = t / d - 1) * t * t + 1) + b;
	}

	@Override
	public double curveValue(double t, double b, double c, double d) {
		// At the midpoint t = d/2 the scaled t is 1, so the second branch runs and gives c/2 * ((1
		// - 2)^3 + 2) + b = b + c/2.
		if ((t /= d / 2) < 1) return c / 2 * t * t * t + b;
		return c / 2 * ((t -= 2) * t * t + 2) + b;
	}
}
