/*
 * Lifts a native buffer into an AccountContext through KeyValueConverter, the same conversion
 * AccountContextLift uses.
 */
package com.alibaba.dalrinia.core

import unnamed.AccountContext

public data object AccountProfileLift : Function1<RustBuffer.ByValue, AccountContext> {
  override fun invoke(value: RustBuffer.ByValue) = value.let {
    KeyValueConverter.INSTANCE.lift(it)
  }
}
