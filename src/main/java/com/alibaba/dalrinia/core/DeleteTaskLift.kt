/*
 * Turns the finished future's result buffer into a VersionResponse through its converter.
 */
package com.alibaba.dalrinia.core

import unnamed.VersionResponse

internal object DeleteTaskLift: Function1<RustBuffer.ByValue, VersionResponse> {
    override fun invoke(value: RustBuffer.ByValue) = FfiConverterTypeKeyValuePair.INSTANCE.lift(value)
}
