/*
 * Connects a Rust-side async callback interface to Kotlin objects that are looked up by handle.
 * When Rust invokes the download slot, the handle selects the stored object and its fetchPreview
 * runs as a coroutine. The outcome goes back through the supplied completion callback, together
 * with the caller's data value. The pending coroutine is returned to Rust as a foreign future, and
 * the free slot drops the object from the handle map. registerCallbackVtable has to run before
 * Rust can reach either slot.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import unnamed.CallbackInterfaceConverter7.INSTANCE as DocumentFileTransportConverter

// Bridges calls from the Rust side to the Kotlin DocumentFileTransport implementation.
@Suppress("UNUSED_VARIABLE", "UNUSED_PARAMETER")
internal object uniffiCallbackInterfaceDocumentFileTransport {
    internal object download : UniffiCallbackInterfaceDocumentFileTransportMethod0 {
        override fun callback(uniffiHandle:Long,`temporaryUrl`: RustBuffer.ByValue,`maxBytes`: Long,`cancellation`: Pointer,`completeCallback`: UniffiForeignFutureCompleteRustBuffer,`uniffiCallbackData`: Long,`uniffiOutReturn`: UniffiForeignFuture,) {
            // Looks up the Kotlin object stored under this handle; nothing is called on it until
            // the coroutine starts.
            val uniffiObj = DocumentFileTransportConverter.handleMap.get(uniffiHandle)
            // Lifting the URL string and wrapping the cancellation pointer happen inside this
            // suspend block, so they run in the coroutine and not on the calling thread.
            val makeCall = suspend {->
                uniffiObj.fetchPreview(
                    FfiConverterString.INSTANCE.lift(`temporaryUrl`),
                    `maxBytes`,
                    DocumentFilePreviewCancellation(`cancellation`)
                    ,
                )
            }

            // On success the bytes are lowered into a RustBuffer with a default call status, and
            // write() copies the struct fields into native memory before the completion callback
            // receives it.
            val handleSuccess = { returnValue: kotlin.ByteArray ->
                val uniffiResult = UniffiForeignFutureStructRustBuffer.UniffiByValue(
                    FfiConverterByteArray.INSTANCE.lower(returnValue),
                    UniffiRustCallStatus.ByValue(),
                )
                uniffiResult.write()
                `completeCallback`.callback(`uniffiCallbackData`, uniffiResult)
            }

            // On failure an empty RustBuffer is paired with the given status, so the result
            // carries no bytes and only the status.
            val handleError = { callStatus: UniffiRustCallStatus.ByValue ->
                val uniffiResult = UniffiForeignFutureStructRustBuffer.UniffiByValue(
                    RustBuffer.ByValue(),
                    callStatus,
                )
                `completeCallback`.callback(`uniffiCallbackData`, uniffiResult)
            }

            // The call runs asynchronously; any exception is reported back as an error call status.
            val job =  GlobalScope.async {
                try {
                    handleSuccess(makeCall())

                } catch (e: Exception) {
                    when (e) {
        
                            // Status 1 carries the serialized failure, status 2 the text of any other exception.
                            is DocumentFileTransportFailure -> handleError(
                                UniffiRustCallStatus.Companion.create(
                                    1.toByte(),
                                    DocumentFileTransportFailureConverter.INSTANCE.lowerToRustBuffer(e),
                                ),
                            )
                            else -> handleError(
                                UniffiRustCallStatus.Companion.create(
                                    2.toByte(),
                                    FfiConverterString.INSTANCE.lower(e.toString()),
                                ),
                            )
                                    }
                }
            }

            // The job is stored under a new handle, and that handle goes back to Rust with
            // UniffiForeignFutureFreeImpl, so Rust can later release the pending call.
            val foreignFuture = uniffiForeignFutureHandleMap.insert(job)
            // The future reaches Rust through the out parameter while the coroutine may still be
            // running; the result itself arrives later, only through completeCallback.
            `uniffiOutReturn`.uniffiSetValue(
                UniffiForeignFuture(
                    foreignFuture,
                    UniffiForeignFutureFreeImpl
                )
            )
        }
    }

    internal object FreeCallback : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // After removal this handle no longer resolves in download.
            DocumentFileTransportConverter.handleMap.remove(handle)
        }
    }

    /**
     * The vtable takes download first and FreeCallback second, the order its struct constructor
     * takes them.
     */
    internal var vtable = UniffiVTableCallbackInterfaceDocumentFileTransport.UniffiByValue(
        download,
        FreeCallback,
    )

    // Registers the foreign callback with the Rust side.
    internal fun registerCallbackVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_documentfiletransport(vtable)
    }
}
