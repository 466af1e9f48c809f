/*
 * Exposes a Kotlin markdown file transport to native code through a vtable of two callbacks. When
 * native code calls download, its handle selects a Kotlin object from the shared handle map. A
 * coroutine then reads the file bytes and sends the outcome back through the completion callback
 * as a buffer plus a call status. The callback itself returns at once, giving native code a future
 * that wraps the coroutine job. FreeCallback removes the object from the same handle map.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.FfiCallbackConverter3.INSTANCE as FfiCallbackConverter

public object uniffiCallbackInterfaceMarkdownFileTransport {
    internal object download : UniffiCallbackInterfaceMarkdownFileTransportMethod0 {
        override fun callback(`handle`: Long, `temporaryUrl`: RustBuffer.ByValue, `maxBytes`: Long, `cancellation`: Pointer, `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer, `uniffiCallbackData`: Long, `uniffiOutReturn`: UniffiForeignFuture) {
            val uniffiObj = FfiCallbackConverter.handleMap.get(`handle`)
            // Runs on GlobalScope, so the read outlives this call and the result reaches native
            // code only through uniffiFutureCallback, not through the return of this method.
            val job = GlobalScope.launch {
                try {
                    val bytes = uniffiObj.`readFileBytes`(
                        FfiConverterString.INSTANCE.lift(`temporaryUrl`),
                        `maxBytes`,
                        MarkdownFilePreviewCancellation(`cancellation`)
                    )
                    val uniffiResult = FfiConverterByteArray.INSTANCE.lowerIntoRustBuffer(bytes)
                    // The bytes go out with a freshly constructed call status, while the error
                    // branches below set code 1 or 2 explicitly.
                    val uniffiOutReturnValue = UniffiForeignFutureStructRustBuffer.UniffiByValue(uniffiResult, UniffiRustCallStatus.ByValue())
                    uniffiOutReturnValue.write()
                    uniffiFutureCallback.callback(uniffiCallbackData, uniffiOutReturnValue)
                } catch (e: Exception) {
                    // Code 1 carries the serialized MarkdownFileTransportFailure and code 2
                    // carries only the exception's text; both send an empty buffer as the value.
                    if (e is MarkdownFileTransportFailure) {
                        // Expected error, serialize it into a buffer
                        val status = UniffiRustCallStatus.Companion.create(1,
                            FfiConverterMarkdownFileTransportFailure.INSTANCE.lowerIntoRustBuffer(e))
                        val uniffiOutReturnValue = UniffiForeignFutureStructRustBuffer.UniffiByValue(RustBuffer.ByValue(), status)
                        uniffiFutureCallback.callback(uniffiCallbackData, uniffiOutReturnValue)
                    } else {
                        // Unexpected error
                        val status = UniffiRustCallStatus.Companion.create(2, FfiConverterString.INSTANCE.lower(e.toString()))
                        uniffiFutureCallback.callback(uniffiCallbackData, UniffiForeignFutureStructRustBuffer.UniffiByValue(RustBuffer.ByValue(), status))
                    }
                }
            }
            // Rust holds the job's handle, paired with UniffiForeignFutureFreeImpl, to release the
            // pending call.
            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(UniffiForeignFuture(handle, UniffiForeignFutureFreeImpl))
        }
    }

    internal object FreeCallback : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Handle is an index into the Kotlin handlemap.
            FfiCallbackConverter.handleMap.remove(handle)
        }
    }

    private var vtable = UniffiVTableCallbackInterfaceMarkdownFileTransport.UniffiByValue(
        download,
        FreeCallback,
    )

    fun getVtable(): UniffiVTableCallbackInterfaceMarkdownFileTransport.UniffiByValue = vtable
    /**
     * A replaced vtable reaches native code only if registerVtable is called afterwards, since
     * registration passes whatever value is current.
     */
    fun setVtable(value: UniffiVTableCallbackInterfaceMarkdownFileTransport.UniffiByValue ) {
        vtable = value
    }
    fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_markdownfiletransport(vtable)
    }

}
