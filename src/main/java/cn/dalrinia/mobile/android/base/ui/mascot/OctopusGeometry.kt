package cn.dalrinia.mobile.android.base.ui.mascot

/**
 * The mascot view's drawing square: [width] px on a side, the renderer's 120-unit canvas scaled by
 * [scale] (the art's 72 units sit 24 units in), and the static image's bounds [inset]..[size].
 */
class OctopusGeometry private constructor(val width: Int, val scale: Float, val inset: Int, val size: Int) {
    companion object {
        fun create(width: Int, height: Int): OctopusGeometry {
            val side = minOf(width, height).coerceAtLeast(0)
            val scale = side / 120f
            return OctopusGeometry(side, scale, (24 * scale).toInt(), (96 * scale).toInt())
        }
    }
}
