package com.alibaba.dalrinia.core

import kotlin.Function1

/**
 * Lift function bridging the conversion from Rust buffer to the Kotlin result type.
 */
internal object ExportFileLiftLambda : Function1<RustBuffer.ByValue, LocalFileExportBridge> {
    /**
     * Decodes the completed buffer into a LocalFileExportBridge through FfiConverterTypeLocalFileExportBridge.
     */
    override fun invoke(buffer: RustBuffer.ByValue) : LocalFileExportBridge {
        return FfiConverterTypeLocalFileExportBridge.INSTANCE.liftFromRustBuffer(buffer)
    }
}
