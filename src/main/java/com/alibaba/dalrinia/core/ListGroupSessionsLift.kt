/*
 * Turns the finished future's result buffer into an AuthResponse through its converter.
 */
package com.alibaba.dalrinia.core

import unnamed.AuthResponse

internal object ListGroupSessionsLift: Function1<RustBuffer.ByValue, AuthResponse> {
    override fun invoke(value: RustBuffer.ByValue) = PairRecordConverter5.INSTANCE.lift(value)
}
