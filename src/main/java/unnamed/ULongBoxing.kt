@file:JvmName("ULongBoxing")

package unnamed

/**
 * [value]'s 64 bits as a boxed [ULong], for Java code that cannot call ULong's constructor. For
 * example -1 boxes as 18446744073709551615.
 */
fun boxULong(value: Long): Any = value.toULong()
