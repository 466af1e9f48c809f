/*
 * Lifts a native buffer into an AccountCancellationOverview by delegating to the shared instance
 * of SevenFieldRecordConverter2.
 */
package com.alibaba.dalrinia.core

import unnamed.AccountCancellationOverview

public data object CancellationOverviewBuffer : Function1<RustBuffer.ByValue, AccountCancellationOverview> {
  override fun invoke(value: RustBuffer.ByValue) = value.let {
    SevenFieldRecordConverter2.INSTANCE.lift(it)
  }
}
