package unnamed

import java.security.SecureRandom
import java.util.UUID

private val uuidRandom = SecureRandom()

/**
 * A time-ordered UUID (version 7): the first 48 bits are the Unix time in milliseconds, the rest
 * random apart from the version and variant bits.
 */
fun generateUuidV7(): String {
    val random = ByteArray(10)
    uuidRandom.nextBytes(random)
    var low = 0L
    for (index in 2 until 10) low = (low shl 8) or (random[index].toLong() and 0xFF)
    val randA = ((random[0].toLong() and 0x0F) shl 8) or (random[1].toLong() and 0xFF)
    val high = (System.currentTimeMillis() shl 16) or (0x7L shl 12) or randA
    return UUID(high, (low and 0x3FFFFFFFFFFFFFFFL) or Long.MIN_VALUE).toString()
}
