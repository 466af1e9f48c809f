package unnamed

/** The composer column's width and bottom margin, in px. */
object ComposerLayoutPolicy {
    data class Layout(val width: Int, val bottomMargin: Int)

    /**
     * Phones use the whole width; on 600 dp and up the column is capped at 720 dp (640 dp beside an
     * expanded sidebar). Without a header, and in landscape, the column keeps 8 dp below it.
     */
    fun compute(
        viewWidth: Int,
        density: Float,
        sidebarExpanded: Boolean,
        headerVisible: Boolean,
        smallestWidthDp: Int,
        landscape: Boolean,
    ): Layout {
        val width = if (smallestWidthDp >= 600) {
            minOf(viewWidth, ((if (sidebarExpanded) 640 else 720) * density).toInt())
        } else {
            viewWidth
        }
        val bottomMargin = if (!headerVisible || landscape) (8 * density).toInt() else 0
        return Layout(width, bottomMargin)
    }
}
