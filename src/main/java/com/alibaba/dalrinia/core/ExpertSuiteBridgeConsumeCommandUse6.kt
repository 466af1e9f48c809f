/*
 * Lifts the raw byte result to a Boolean by passing it to BooleanConverter.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeConsumeCommandUse6 : (Byte) -> Boolean {
    override fun invoke(value: Byte) = value.let { BooleanConverter.INSTANCE.lift(it) }
}
