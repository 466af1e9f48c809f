package unnamed

/** Sizes of the login code step's digit boxes. */
object ViewSizing {
    private const val BOX_COUNT = 6

    /**
     * The width of each of the six digit boxes: [wideBoxSize] in the wide layout; otherwise
     * [narrowBoxWidth], shrunk when six boxes and five gaps of [fallbackSpacing] don't fit in
     * [totalWidth].
     */
    fun computeBoxWidth(wide: Boolean, totalWidth: Int, narrowBoxWidth: Int, wideBoxSize: Int, fallbackSpacing: Int): Int {
        if (wide) return wideBoxSize
        if (totalWidth <= 0) return narrowBoxWidth
        val fitting = (totalWidth - fallbackSpacing * (BOX_COUNT - 1)) / BOX_COUNT
        return minOf(narrowBoxWidth, fitting).coerceAtLeast(0)
    }
}
