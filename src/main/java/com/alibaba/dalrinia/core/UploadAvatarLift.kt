/*
 * Converts a RustBuffer received from native code into an AvatarUploadResult, as a reusable
 * function object.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1
import unnamed.AvatarUploadResult

internal object UploadAvatarLift : Function1<RustBuffer.ByValue, AvatarUploadResult> {
    override fun invoke(buffer: RustBuffer.ByValue): AvatarUploadResult {
        return FfiConverterTypeAvatarUploadResult.INSTANCE.lift(buffer)
    }
}
