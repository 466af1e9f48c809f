package cn.dalrinia.mobile.android.base.ui.mascot

import unnamed.FoodFrame
import unnamed.FrameCenter

import kotlin.math.PI
import kotlin.math.sin

/**
 * The mascot's food burst: two morsels drop toward its mouth over a burst (2.28 s), the first
 * drawn with the food path registered under [pathName], the second as a small dot.
 */
object OctopusDefaults {
    /** The name PathData keeps the food shape under. */
    @JvmField val pathName: String = FOOD_PATH

    private const val BURST_SECONDS = 2.28

    /** Where a morsel is [elapsed] seconds into the burst; null once it is eaten. */
    fun foodFrame(elapsed: Double, first: Boolean): FoodFrame? {
        val start = if (first) 0.0 else 0.35
        val t = (elapsed - start) / (BURST_SECONDS - 0.6)
        if (t < 0.0 || t >= 1.0) return null
        val fromX = if (first) 60.0 else 14.0
        val x = fromX + (36.0 - fromX) * t + sin(t * PI * 3) * 2.0
        val y = -12.0 + 50.0 * t
        val alpha = if (t < 0.8) 1.0 else (1.0 - t) / 0.2
        return FoodFrame(FrameCenter(x, y), t * 360.0, alpha)
    }
}
