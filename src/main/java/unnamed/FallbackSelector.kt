package unnamed

/**
 * Picks the row a saved reading position falls back to when its anchored row is gone: walking
 * the row order saved with the position outward from the anchor (the next row first, then the
 * previous, then further out), the first key still present. Null when none is left, or when the
 * anchor is not in the saved order.
 */
object FallbackSelector {
    fun select(anchorKey: String, savedOrder: List<String>, currentKeys: Set<String>): String? {
        if (anchorKey in currentKeys) return anchorKey
        val index = savedOrder.indexOf(anchorKey)
        if (index < 0) return null
        for (distance in 1 until savedOrder.size) {
            savedOrder.getOrNull(index + distance)?.let { if (it in currentKeys) return it }
            savedOrder.getOrNull(index - distance)?.let { if (it in currentKeys) return it }
        }
        return null
    }
}
