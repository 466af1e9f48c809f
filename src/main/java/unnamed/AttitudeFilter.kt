package unnamed

import kotlin.math.exp

/**
 * Turns the device attitude (roll or pitch, in radians) into the mascot's tilt and eases the tilt
 * towards each new reading, so the drawing follows the hand without jitter.
 */
object AttitudeFilter {
    /** The angle at which the tilt is full: a quarter turn either way of level. */
    private const val FULL_TILT_RADIANS = Math.PI / 4

    /** Time constant of the easing, in seconds. */
    private const val SMOOTHING_SECONDS = 0.12

    /** The tilt for an angle: -1..1, level is 0, beyond [FULL_TILT_RADIANS] it stays at the end. */
    fun tilt(angleRadians: Double): Double = (angleRadians / FULL_TILT_RADIANS).coerceIn(-1.0, 1.0)

    /** Moves [current] towards [target] by the share of the way that [dtSeconds] allows. */
    fun smooth(current: Double, target: Double, dtSeconds: Double): Double {
        val share = 1.0 - exp(-dtSeconds.coerceAtLeast(0.0) / SMOOTHING_SECONDS)
        return current + (target - current) * share
    }
}
