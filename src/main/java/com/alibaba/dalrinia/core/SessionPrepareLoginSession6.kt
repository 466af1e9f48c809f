/*
 * Lifts a completed future's buffer into LoginSessionPreparation via LoginSessionPreparationCodec,
 * whose read order must match the Rust encoding.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda

internal object SessionPrepareLoginSession6 : Lambda<LoginSessionPreparation>(1), (RustBuffer.ByValue) -> LoginSessionPreparation {
    override fun invoke(rbuf: RustBuffer.ByValue): LoginSessionPreparation {
        return LoginSessionPreparationCodec.INSTANCE.liftFromRustBuffer(rbuf)
    }
}
