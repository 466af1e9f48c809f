/*
 * Lifts a RustBuffer.ByValue into a nullable StartupRecoveryFailure through the optional
 * converter; a null from that converter is returned unchanged.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object SessionEndStartupSession6 : Function1<RustBuffer.ByValue, StartupRecoveryFailure?> {
    override fun invoke(rustValue: RustBuffer.ByValue): StartupRecoveryFailure? =
        FfiConverterOptionalStartupRecoveryFailure.INSTANCE.liftFromRustBuffer(rustValue)
}
