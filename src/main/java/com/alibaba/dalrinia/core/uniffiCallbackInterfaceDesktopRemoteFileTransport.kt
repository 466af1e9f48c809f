/*
 * Lets native code call a Kotlin DesktopRemoteFileTransport implementation through a table of two
 * callbacks. registerVtable must hand this table to the library before native code can invoke
 * either entry. downloadFile looks the Kotlin object up by handle, runs its download in a
 * coroutine and reports the outcome through a completion callback. FileTransportFreeCallback
 * removes that object from the same handle map when native code releases the handle.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlinx.coroutines.GlobalScope as EmptyScope
import kotlinx.coroutines.launch

internal object uniffiCallbackInterfaceDesktopRemoteFileTransport {
    /**
     * The entries are positional, so their order must match the field order of the vtable struct:
     * download method first, free callback second.
     */
    var vtable: UniffiVTableCallbackInterfaceDesktopRemoteFileTransport.UniffiByValue =
        UniffiVTableCallbackInterfaceDesktopRemoteFileTransport.UniffiByValue(
            downloadFile,
            FileTransportFreeCallback,
        )

    fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotefiletransport(vtable)
    }

    internal object downloadFile : UniffiCallbackInterfaceDesktopRemoteFileTransportMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `temporaryUrl`: RustBuffer.ByValue,
            `maxBytes`: Long,
            `cancellation`: Pointer,
            `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
            `uniffiCallbackData`: Long,
            `uniffiOutCallStatus`: UniffiForeignFuture,
        ) {
            // The lookup happens on the calling thread before the coroutine starts, so the
            // coroutine captures the resolved object rather than the handle.
            val uniffiObj = FfiConverterTypeDesktopRemoteFileTransport.handleMap.get(uniffiHandle)
            // The call runs in a coroutine; its outcome is reported through uniffiFutureCallback
            val job = EmptyScope.launch {
                try {
                    // The URL buffer is lifted to a Kotlin string and the raw cancellation pointer
                    // is wrapped, so the implementation sees only Kotlin types.
                    val uniffiResult = uniffiObj.`downloadFile`(
                        FfiConverterString.INSTANCE.lift(`temporaryUrl`),
                        `maxBytes`,
                        DesktopRemoteCancellation(`cancellation`),
                    )

                    val uniffiFutureResult = UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        WrapperConverter2.INSTANCE.lowerToRustBuffer(uniffiResult),
                        UniffiRustCallStatus.ByValue()
                    )
                    // JNA's write copies the struct's fields into native memory, so native code
                    // reads the filled values when it receives the struct.
                    uniffiFutureResult.write()
                    uniffiFutureCallback.callback(uniffiCallbackData, uniffiFutureResult)
                } catch (e: Exception) {
                    // Code 1 carries a DocumentFileTransportFailure lowered to a buffer that
                    // native code can decode as a typed error. Code 2 carries only the exception's
                    // text. In both cases the value buffer is empty.
                    val errorResult = when (e) {
                        is DocumentFileTransportFailure ->
                            UniffiForeignFutureStructRustBuffer.UniffiByValue(
                                RustBuffer.ByValue(),
                                UniffiRustCallStatus.Companion.create(
                                    1.toByte(),
                                    DocumentFileTransportFailureConverter.INSTANCE.lowerToRustBuffer(e),
                                ),
                            )
                        else ->
                            UniffiForeignFutureStructRustBuffer.UniffiByValue(
                                RustBuffer.ByValue(),
                                UniffiRustCallStatus.Companion.create(
                                    2.toByte(),
                                    FfiConverterString.INSTANCE.lower(e.toString()),
                                ),
                            )
                    }
                    uniffiFutureCallback.callback(uniffiCallbackData, errorResult)
                }
            }
            // Returns right away with a handle to the running job. UniffiForeignFutureFreeImpl is handed
            // over so native code can release the job by that handle.
            uniffiOutCallStatus.`uniffiSetValue`(
                UniffiForeignFuture(
                    uniffiForeignFutureHandleMap.insert(job),
                    UniffiForeignFutureFreeImpl,
                )
            )
        }
    }

    object FileTransportFreeCallback : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            FfiConverterTypeDesktopRemoteFileTransport.handleMap.remove(handle)
        }
    }
}
