package com.alibaba.dalrinia.core

import kotlin.Function1
import unnamed.LocalFileOfficeSnapshot

/**
 * Lift function bridging the conversion from Rust buffer to the Kotlin result type.
 */
internal object NextOfficeSnapshotLiftLambda : Function1<RustBuffer.ByValue, LocalFileOfficeSnapshot> {
    /**
     * Decodes the completed buffer into a LocalFileOfficeSnapshot through OfficeSnapshotConverter,
     * whose layout it must match.
     */
    override fun invoke(buffer: RustBuffer.ByValue) : LocalFileOfficeSnapshot {
        return OfficeSnapshotConverter.INSTANCE.lift(buffer)
    }
}
