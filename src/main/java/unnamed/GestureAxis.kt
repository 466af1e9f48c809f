package unnamed

import kotlin.math.abs

/** A drag's dominant axis: horizontal when it moved more across than along (ties count as vertical). */
object GestureAxis {
    @JvmStatic
    fun isHorizontal(dx: Float, dy: Float): Boolean = abs(dx) > abs(dy)
}
