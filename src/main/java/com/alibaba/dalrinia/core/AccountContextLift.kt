package com.alibaba.dalrinia.core

import unnamed.AccountDetails

/**
 * Decodes with KeyValueConverter, as AccountProfileLift does; both yield AccountDetails.
 */
public data object AccountContextLift : Function1<RustBuffer.ByValue, AccountDetails> {
  override fun invoke(value: RustBuffer.ByValue) = value.let {
    KeyValueConverter.INSTANCE.lift(it)
  }
}
