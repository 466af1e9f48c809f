package unnamed

/**
 * The duration (ms) of the remote detail's landing scroll for a distance in px (ChatTimelineLayoutManager's
 * durationMs): a full viewport (totalSpace) takes 300 ms, clamped to 120..450 ms. GUESS: the timing values.
 */
object LandingTargetOffsets {
    fun forPosition(
        distance: Int,
        totalSpace: Int,
    ): Int {
        if (totalSpace <= 0) return 120
        return (300L * distance / totalSpace).toInt().coerceIn(120, 450)
    }
}
