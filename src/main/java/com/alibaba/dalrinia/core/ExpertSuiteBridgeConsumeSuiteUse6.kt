/*
 * Lifts a raw FFI byte into a Kotlin Boolean using BooleanConverter.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeConsumeSuiteUse6 : (Byte) -> Boolean {
    override fun invoke(value: Byte): Boolean = BooleanConverter.INSTANCE.lift(value)
}
