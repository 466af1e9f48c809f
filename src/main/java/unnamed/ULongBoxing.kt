@file:JvmName("ULongBoxing")

package unnamed

/**
 * [value]'s 64 bits as a boxed [ULong], for Java code that cannot call ULong's constructor. For
 * example -1 boxes as 18446744073709551615.
 */
fun boxULong(value: Long): Any = value.toULong()

/** A boxed [UInt] widened to a boxed [ULong] without sign extension, for Java code (4294967295 stays 4294967295). */
fun widenUInt(value: Any): Any = (value as UInt).toULong()
