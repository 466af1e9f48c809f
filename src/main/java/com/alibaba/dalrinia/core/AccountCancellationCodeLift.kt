/*
 * Decodes a completed future's result buffer into an AccountCancellationCodeResult by delegating
 * to CompositeRecordConverter's shared instance.
 */
package com.alibaba.dalrinia.core

import unnamed.AccountCancellationCodeResult

internal object AccountCancellationCodeLift : Function1<RustBuffer.ByValue, AccountCancellationCodeResult> {
    override fun invoke(value: RustBuffer.ByValue): AccountCancellationCodeResult = CompositeRecordConverter.INSTANCE.lift(value)
}
