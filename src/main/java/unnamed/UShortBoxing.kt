@file:JvmName("UShortBoxing")

package unnamed

/**
 * [value]'s 16 bits as a boxed [UShort], for Java code that cannot call UShort's constructor.
 * For example -1 boxes as 65535.
 */
fun boxUShort(value: Short): Any = value.toUShort()
