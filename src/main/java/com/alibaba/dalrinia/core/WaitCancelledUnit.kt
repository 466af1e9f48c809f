/*
 * Identity lift for awaitResult's void result, which passes Unit through unchanged.
 */
package com.alibaba.dalrinia.core

object WaitCancelledUnit : Function1<Unit, Unit> {
  override fun invoke(value: Unit) {
    return value
  }
}
