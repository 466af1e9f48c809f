/*
 * Converts a native buffer into an AccountContext by delegating to KeyValueConverter's shared
 * lift.
 */
package com.alibaba.dalrinia.core

import unnamed.AccountContext

public data object AccountContextLift : Function1<RustBuffer.ByValue, AccountContext> {
  override fun invoke(value: RustBuffer.ByValue) = value.let {
    KeyValueConverter.INSTANCE.lift(it)
  }
}
