package cn.dalrinia.mobile.android.base.ui.mascot

import unnamed.FrameCenter


/**
 * A mascot path in the renderer's flat form: one verb per segment, and per verb its end point
 * first, then its control points (QWOctopusPathVerb.coordinateCount values each).
 */
internal const val FOOD_PATH = "octopus-food"

class PathData(@JvmField val verbs: Array<QWOctopusPathVerb>, @JvmField val coordinates: DoubleArray) {
    @JvmField val verbCount: Int = verbs.size

    @JvmField val coordinateCount: Int = coordinates.size

    companion object companion {
        /** The food morsel's shape (OctopusDefaults.pathName), centred on the origin: a placeholder oval. */
        private val named = mutableMapOf(FOOD_PATH to ellipse(0.0, 0.0, 4.0, 3.0))

        /** The path registered under [name], or null. */
        fun find(name: String): PathData? = synchronized(named) { named[name] }

        /** Flattens [segments] (the mascot's listed art) into verbs and coordinates. */
        fun of(segments: List<PathSegment>): PathData {
            val verbs = ArrayList<QWOctopusPathVerb>(segments.size)
            val coordinates = ArrayList<Double>(segments.size * 6)
            fun add(point: FrameCenter) {
                coordinates += point.x
                coordinates += point.y
            }
            for (segment in segments) {
                when (segment) {
                    is PathSegment.Move -> { verbs += QWOctopusPathVerb.MOVE; add(segment.point) }
                    is PathSegment.Line -> { verbs += QWOctopusPathVerb.LINE; add(segment.point) }
                    is PathSegment.Quad -> { verbs += QWOctopusPathVerb.QUAD; add(segment.end); add(segment.control) }
                    is PathSegment.Cubic -> {
                        verbs += QWOctopusPathVerb.CUBIC
                        add(segment.end); add(segment.firstControl); add(segment.secondControl)
                    }
                    is PathSegment.Close -> verbs += QWOctopusPathVerb.CLOSE
                }
            }
            return PathData(verbs.toTypedArray(), coordinates.toDoubleArray())
        }

        /** A closed ellipse around ([cx], [cy]) as four cubic arcs. */
        fun ellipse(cx: Double, cy: Double, rx: Double, ry: Double): PathData {
            val k = 0.5523 // the cubic's control distance for a quarter circle
            val v = QWOctopusPathVerb.CUBIC
            return PathData(
                arrayOf(QWOctopusPathVerb.MOVE, v, v, v, v, QWOctopusPathVerb.CLOSE),
                doubleArrayOf(
                    cx + rx, cy,
                    cx, cy + ry, cx + rx, cy + k * ry, cx + k * rx, cy + ry,
                    cx - rx, cy, cx - k * rx, cy + ry, cx - rx, cy + k * ry,
                    cx, cy - ry, cx - rx, cy - k * ry, cx - k * rx, cy - ry,
                    cx + rx, cy, cx + k * rx, cy - ry, cx + rx, cy - k * ry,
                ),
            )
        }
    }
}
