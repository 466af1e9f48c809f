package unnamed

/**
 * The chat timeline's remembered image sizes (ChatTimelineAdapter.measurementCache, read by
 * ChatTimelineImageView): a row image's identity with the measure specs it was measured under...
 */
data class MeasurementKey(val identity: String, val widthMeasureSpec: Int, val heightMeasureSpec: Int)

/** ...and the size it measured once its drawable had loaded. */
data class MeasuredSize(@JvmField val width: Int, @JvmField val height: Int)
