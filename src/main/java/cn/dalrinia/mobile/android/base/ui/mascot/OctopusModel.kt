package cn.dalrinia.mobile.android.base.ui.mascot

import unnamed.OctopusFrame


/**
 * The mascot as the renderer draws it, in its 72-unit art box: the body and its outline (the
 * listed octopus outline, MascotPaths, posed by the frame's focus), the face strokes
 * (OctopusFacePaths.defaultPath) and the eyes as four paths (each eye's white, then its pupil),
 * squinting as the frame blinks.
 */
class OctopusModel private constructor() {
    @JvmField var body: PathData = PathData.of(MascotPaths.INSTANCE.buildPath(0.0))
    @JvmField var outline: PathData = body
    @JvmField val contour: PathData = PathData.of(OctopusFacePaths.defaultPath)
    @JvmField var tentacles: List<PathData> = eyes(0.0)
    @JvmField val fillColor: Int = -14346476

    /**
     * Poses the model for [frame] seen with tilt ([x], [y]); false when the frame or the tilt is
     * not a finite pose the renderer can draw.
     */
    fun containsFrame(frame: OctopusFrame, x: Double, y: Double): Boolean {
        if (!x.isFinite() || !y.isFinite() || !frame.scale.isFinite() || frame.scale <= 0.0) return false
        if (!frame.focus.isFinite() || !frame.blink.isFinite()) return false
        body = PathData.of(MascotPaths.INSTANCE.buildPath(frame.focus.coerceIn(0.0, 1.0)))
        outline = body
        tentacles = eyes(frame.blink.coerceIn(0.0, 1.0))
        return true
    }

    private fun eyes(blink: Double): List<PathData> {
        val open = 1.0 - 0.85 * blink
        return listOf(
            PathData.ellipse(28.0, 28.0, 5.0, 5.0 * open),
            PathData.ellipse(28.5, 29.0, 2.4, 2.4 * open),
            PathData.ellipse(44.0, 28.0, 5.0, 5.0 * open),
            PathData.ellipse(44.5, 29.0, 2.4, 2.4 * open),
        )
    }

    companion object {
        private var model: OctopusModel? = null

        /** The one model the renderers draw (built on first use). */
        fun current(): OctopusModel? = model ?: OctopusModel().also { model = it }
    }
}

