/*
 * Turns a byte received from native code into a Kotlin Boolean by delegating to BooleanConverter.
 */
package com.alibaba.dalrinia.core

public object BooleanLifter : (Byte) -> Boolean {
  override fun invoke(b: Byte) = BooleanConverter.INSTANCE.liftByte(b)
}
