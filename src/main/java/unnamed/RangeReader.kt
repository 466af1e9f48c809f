package unnamed

/** Reads up to length bytes of an attachment's content from offset (the composer's upload reads). */
fun interface RangeReader {
    fun read(offset: Long, length: Int): ByteArray
}
