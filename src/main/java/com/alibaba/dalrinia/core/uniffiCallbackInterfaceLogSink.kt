/*
 * Bridges a Kotlin log sink to Rust. registerVtable passes Rust a vtable that pairs the write
 * callback with a free callback. When Rust calls write with a handle and a serialized entry, the
 * handle looks up the Kotlin object in LogSinkConverter's shared handleMap, and the entry is
 * lifted to a record before handle is called. The free callback drops that handle from the same
 * map.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.FfiConverterCallbackInterface12 as LogSinkConverter

internal object uniffiCallbackInterfaceLogSink {
    internal var vtable: UniffiVTableCallbackInterfaceLogSink.UniffiByValue =
            UniffiVTableCallbackInterfaceLogSink.UniffiByValue(
                    write,
                    LogSinkFreeCallback
    )

    // Registers the foreign callback with the Rust side.
    internal fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_logsink(vtable)
    }

    internal object LogSinkFreeCallback : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            LogSinkConverter.handleMap.remove(handle)
        }
    }

    internal object write : UniffiCallbackInterfaceLogSinkMethod0 {
        override fun callback(
                uniffiHandle: Long,
                entry: RustBuffer.ByValue,
                uniffiOutReturn: Pointer,
                uniffiCallStatus: UniffiRustCallStatus
        ) {
            val uniffiObj = LogSinkConverter.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.handle(SummaryRecordConverter.INSTANCE.liftFromRustBuffer(entry))
            }
            // The sink returns Unit, so nothing is written to uniffiOutReturn.
            val writeReturn = { _: Unit -> }
            // Any exception from the callback is reported to Rust as an unexpected error.
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                // The exception's toString text is lowered into error_buf so Rust can read the
                // message.
                uniffiCallStatus.error_buf = StringConverter.INSTANCE.lower(e.toString())
            }
        }
    }
}
