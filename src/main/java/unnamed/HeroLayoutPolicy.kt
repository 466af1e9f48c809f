package unnamed

/** The empty chat's hero column (mascot and greeting) for the current width and focus, in px. */
object HeroLayoutPolicy {
    data class Layout(
        val collapsed: Boolean,
        val columnWidth: Int,
        val columnHeight: Int?,
        val columnBottomPadding: Int,
        val mascotSize: Int,
        val mascotSlotWeight: Float,
        val headerTopPadding: Int,
        val headerBottomPadding: Int,
    )

    /**
     * The hero collapses to the top while the composer has focus in landscape, where the keyboard
     * leaves no room for it. The column is as wide as the view (at most 560 dp); the mascot is
     * 96 dp (64 dp collapsed).
     */
    fun compute(
        viewWidth: Int,
        composerHeight: Int,
        density: Float,
        sidebarExpanded: Boolean,
        composerFocused: Boolean,
        portrait: Boolean,
    ): Layout {
        val collapsed = composerFocused && !portrait
        val columnWidth = minOf(viewWidth, (560 * density).toInt())
        val mascotSize = ((if (collapsed) 64 else 96) * density).toInt()
        val padding = (16 * density).toInt()
        return Layout(
            collapsed = collapsed,
            columnWidth = columnWidth,
            columnHeight = null,
            columnBottomPadding = padding,
            mascotSize = mascotSize,
            mascotSlotWeight = if (collapsed) 0f else 1f,
            headerTopPadding = if (collapsed) padding else 0,
            headerBottomPadding = 0,
        )
    }

    /**
     * With the composer focused the header keeps the mascot above the composer: what the header's
     * height leaves after its top padding, the mascot, the bottom inset and the slot gap.
     */
    fun headerBottomPadding(headerHeight: Int, headerTopPadding: Int, mascotSize: Int, bottomInset: Int, slotGap: Int): Int =
        (headerHeight - headerTopPadding - mascotSize - bottomInset - slotGap).coerceAtLeast(0)
}
