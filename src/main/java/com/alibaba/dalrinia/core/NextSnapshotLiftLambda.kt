package com.alibaba.dalrinia.core

import kotlin.Function1
import unnamed.Snapshot2

/**
 * Lift function bridging the conversion from Rust buffer to the Kotlin result type.
 */
internal object NextSnapshotLiftLambda : Function1<RustBuffer.ByValue, Snapshot2> {
    /**
     * Decodes the completed buffer into a Snapshot2 through LocalFilePreviewStateConverter.
     */
    override fun invoke(buffer: RustBuffer.ByValue) : Snapshot2 {
        return LocalFilePreviewStateConverter.INSTANCE.liftFromRustBuffer(buffer)
    }
}
