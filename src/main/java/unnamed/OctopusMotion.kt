package unnamed

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.sin

/** The mascot's motion curves (times in seconds). */
object OctopusMotion {
    /** Stiffness of the level and scale springs (critically damped). */
    private const val OMEGA = 14.0
    private const val REST = 0.001

    /** Ease-in-out over 0..1 (smoothstep), clamped outside it. */
    fun ease(t: Double): Double {
        val x = t.coerceIn(0.0, 1.0)
        return x * x * (3.0 - 2.0 * x)
    }

    /** One idle blink: 0 at the start, 1 at mid-blink, 0 again after 0.3 s. */
    fun idleCurve(t: Double): Double = if (t <= 0.0 || t >= 0.3) 0.0 else sin(PI * t / 0.3)

    /** A critically damped spring from [start] (moving at [velocity]) toward [target], [t] seconds on. */
    fun spring(start: Double, velocity: Double, target: Double, t: Double): SpringSample {
        if (t <= 0.0) return SpringSample(start, velocity, start != target || velocity != 0.0)
        val offset = start - target
        val b = velocity + OMEGA * offset
        val decay = exp(-OMEGA * t)
        val value = target + (offset + b * t) * decay
        val speed = (b - OMEGA * (offset + b * t)) * decay
        return SpringSample(value, speed, abs(value - target) > REST || abs(speed) > REST)
    }

    /** Springs a scale held at [value] back to its rest, 1. */
    fun settle(value: Double, t: Double): SpringSample = spring(value, 0.0, 1.0, t)
}
