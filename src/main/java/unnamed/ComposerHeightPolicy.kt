package unnamed

/** How tall the composer's editor may grow, in dp. */
object ComposerHeightPolicy {
    /**
     * The editor may take at most 40% of the room between the header's bottom and the screen's
     * bottom (half of it while the keyboard is up, when that room is what is left above it), and
     * never less than 120 dp. Tablets (600 dp and up) keep the same share.
     */
    fun maxHeightDp(smallestWidthDp: Int, keyboardUp: Boolean, headerBottomPx: Int, viewBottomPx: Int, density: Float): Int {
        val roomDp = ((viewBottomPx - headerBottomPx).coerceAtLeast(0) / density.coerceAtLeast(0.1f)).toInt()
        val share = if (keyboardUp) 0.5f else 0.4f
        return maxOf(120, (roomDp * share).toInt())
    }
}
