@file:JvmName("UnsignedValues")

package com.alibaba.dalrinia.core

// Java can neither construct Kotlin's unsigned value classes nor read their bits; the unsigned
// converters box and unbox through these.

fun boxULong(value: Long): Any = value.toULong()

fun unboxULong(value: Any): Long = (value as ULong).toLong()

fun boxUInt(value: Int): Any = value.toUInt()

fun unboxUInt(value: Any): Int = (value as UInt).toInt()

fun boxUShort(value: Short): Any = value.toUShort()

fun unboxUShort(value: Any): Short = (value as UShort).toShort()

fun boxUByte(value: Byte): Any = value.toUByte()

fun unboxUByte(value: Any): Byte = (value as UByte).toByte()
