package unnamed

import android.view.View

/**
 * Where a chat row lands in the timeline's viewport, on AnchorOffsets' rule: a row up to half the
 * viewport tall lands with its top at the viewport's top; a taller one lands with its bottom a
 * third of the way down, so its last lines and what follows stay in view.
 */
data class LandingGeometry(val top: Int)

/** The landing of a user row: [offset] is the row top's target, [anchorTop] where its top stood. */
data class LandingTarget(val offset: Int, val anchorTop: Int)

/** The landing offset a smooth scroll aims a row's top at. */
data class PanelInsets(val top: Int)

/** A user row's bubble height and the top offset it lands at. */
data class RowMetrics(val bubbleHeightPx: Int, val topOffsetPx: Int)

fun landingGeometry(view: View, viewportHeight: Int): LandingGeometry {
    val offsets = AnchorOffsets.INSTANCE
    return LandingGeometry(offsets.offsetFor(offsets.anchorFor(view.height, viewportHeight), view.height, 0))
}

/** The landing of [view] in its list's viewport less [inset] (the keyboard's share). */
fun computeLandingTarget(view: View, inset: Int): LandingTarget? {
    val list = view.parent as? View ?: return null
    val viewport = list.height - list.paddingTop - list.paddingBottom - inset
    if (viewport <= 0 || view.height <= 0) return null
    return LandingTarget(landingGeometry(view, viewport).top, view.top - list.paddingTop)
}

/** The offset a smooth scroll lands [view] at: [offset] (the viewport height) sized by the landing rule. */
fun computePanelInsets(view: View, offset: Int): PanelInsets? {
    if (offset <= 0 || view.height <= 0) return null
    return PanelInsets(landingGeometry(view, offset).top)
}

object RowMetricsCalculator {
    /** Null until the row is measured. */
    fun measure(view: View, visibleHeight: Int): RowMetrics? {
        if (view.height <= 0 || visibleHeight <= 0) return null
        return RowMetrics(view.height, landingGeometry(view, visibleHeight).top)
    }
}
