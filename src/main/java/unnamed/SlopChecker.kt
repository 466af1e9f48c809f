package unnamed

import kotlin.math.hypot
import kotlin.math.max

/**
 * Touch and layout arithmetic of the catalog pages: whether a drag has gone past the touch slop,
 * where the tab indicator sits during a tab change, and how tall a state item must be to fill
 * the list below the rows above it.
 */
object SlopChecker {
    /** The platform's default touch slop, in dp (ViewConfiguration's TOUCH_SLOP). */
    private const val TOUCH_SLOP_DP = 8f

    /** True once a drag of (dx, dy) pixels is longer than the touch slop at this density. */
    @JvmStatic
    fun exceedsSlop(dx: Float, dy: Float, density: Float): Boolean =
        hypot(dx, dy) > TOUCH_SLOP_DP * density

    @JvmStatic
    fun exceedsTouchSlop(dx: Float, dy: Float, density: Float): Boolean = exceedsSlop(dx, dy, density)

    /**
     * The indicator's left edge while moving from the tab centred at [fromCenter] to the one at
     * [toCenter]: the centre moves linearly with [progress] (0 to 1) and the indicator of [width]
     * stays centred on it.
     */
    @JvmStatic
    fun indicatorTranslation(fromCenter: Float, toCenter: Float, progress: Float, width: Float): Float =
        fromCenter + (toCenter - fromCenter) * progress - width / 2f

    /** The height left in the viewport under the top bar, the first item and the bottom padding. */
    @JvmStatic
    fun extraHeight(viewportHeight: Int, topHeight: Int, bottomPadding: Int, firstItemHeight: Int): Int =
        max(0, viewportHeight - topHeight - bottomPadding - firstItemHeight)
}
