/*
 * Holds either a segment or the CLOSED marker without boxing, and cast() rejects the marker with
 * IllegalStateException.
 */
package unnamed

@JvmInline
internal value class SegmentOrClosed<S>(val value: Any?)
        where S : CleanerNode<S> {

    val isClosed: Boolean get() = value === CLOSED

    @Suppress("UNCHECKED_CAST")
    fun cast(): S {
        check(value !== CLOSED) { "Does not contain segment" }
        return value as S
    }
}
