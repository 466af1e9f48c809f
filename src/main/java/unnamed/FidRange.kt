package unnamed

/**
 * A closed range of longs, both ends counted: the file ids a device file-list request asks for
 * (s_fid..e_fid), or the bytes a Range header asks for.
 */
data class FidRange(@JvmField val start: Long, @JvmField val end: Long) {
    /** The first id, as the device request's s_fid. */
    val startInclusive: Long get() = start

    /** The last id, as the device request's e_fid (counted too: a range of one fid has start == end). */
    val endExclusive: Long get() = end

    fun isEmpty(): Boolean = start > end
}
