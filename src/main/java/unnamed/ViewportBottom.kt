package unnamed

/**
 * Whether a list viewport shows its last content row (the remote detail's "scroll to bottom" state): with no content
 * row it is at the bottom; a laid-out last row is at the bottom when its decorated end lies within threshold px of the
 * list's end padding edge; a row not laid out counts only when it lies before the first visible position.
 */
object ViewportBottom {
    fun isReached(
        lastContentIndex: Int,
        firstVisible: Int,
        lastContentEnd: Int?,
        endAfterPadding: Int,
        threshold: Int,
    ): Boolean {
        if (lastContentIndex < 0) return true
        if (lastContentEnd == null) return lastContentIndex < firstVisible
        return lastContentEnd - endAfterPadding <= threshold
    }
}
