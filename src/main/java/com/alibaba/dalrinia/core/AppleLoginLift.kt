/*
 * Lifts a native buffer into an AppleLoginStart by delegating to SessionConverterRecordString.
 */
package com.alibaba.dalrinia.core

import unnamed.AppleLoginStart

public data object AppleLoginLift : Function1<RustBuffer.ByValue, AppleLoginStart> {
  override fun invoke(value: RustBuffer.ByValue) = value.let {
    SessionConverterRecordString.lift(it)
  }
}
