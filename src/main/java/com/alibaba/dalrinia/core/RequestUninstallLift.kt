/*
 * Turns the raw byte from completion into a Boolean through BooleanConverter.
 */
package com.alibaba.dalrinia.core

internal object RequestUninstallLift : (Byte) -> Boolean {
    override fun invoke(b: Byte) = BooleanConverter.INSTANCE.liftByte(b)
}
