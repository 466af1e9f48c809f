/*
 * Turns the finished future's result buffer into a KeyResponse through its converter.
 */
package com.alibaba.dalrinia.core

import unnamed.KeyResponse

internal object DeleteSessionGroupLift: Function1<RustBuffer.ByValue, KeyResponse> {
    override fun invoke(value: RustBuffer.ByValue) = FfiConverterTypePair3.INSTANCE.lift(value)
}
