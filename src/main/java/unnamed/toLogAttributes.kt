@file:JvmName("LogAttributeFunctions")

package unnamed

/**
 * Kotlin entry to [LogAttributesKt.toLogAttributes]: key/value pairs to log fields, in order,
 * dropping values that are null, of another type, infinite or NaN.
 */
fun toLogAttributes(vararg pairs: Pair<String, Any?>): List<LogField> =
    LogAttributesKt.toLogAttributes(*pairs)

/** Another name for [toLogAttributes]. */
fun logAttributesOf(vararg pairs: Pair<String, Any?>): List<LogField> =
    LogAttributesKt.toLogAttributes(*pairs)
