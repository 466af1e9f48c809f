/*
 * Bridges a Kotlin HtmlFileRendering implementation to the native library through a table of
 * callback entries. register passes that table to the library, which then calls prepare and
 * prepareDocument asynchronously, release synchronously, and HandleFree when it drops a handle.
 * Each entry first finds the Kotlin object in HtmlFileRenderingConverter.handleMap by the handle
 * the native side passes in. The async entries launch a coroutine and store its job in
 * uniffiForeignFutureHandleMap. They return that job's handle through uniffiOutReturn, and the
 * outcome reaches the native side later through the completion callback.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope as EmptyScope

internal object uniffiCallbackInterfaceHtmlFileRendering {
    /**
     * Entries are given positionally to the by-value struct, so their order must match the slots
     * the native side reads; register hands over this same instance.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceHtmlFileRendering.UniffiByValue(
            prepare,
            prepareDocument,
            release,
            HandleFree,
        )

    /**
     * Must run before the native side invokes any HtmlFileRendering method on a Kotlin object,
     * since until then it has no table to dispatch through.
     */
    internal fun register(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_htmlfilerendering(vtable)
    }

    internal object prepare : UniffiCallbackInterfaceHtmlFileRenderingMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `temporaryUrl`: RustBuffer.ByValue,
            `generation`: Long,
            `uniffiFutureCallback`: UniffiForeignFutureCompleteVoid,
            `uniffiCallbackData`: Long,
            `uniffiOutReturn`: UniffiForeignFuture,
        ) {
            // The lookup runs on the calling thread before the coroutine starts, so an exception
            // here is not caught by the handler below and never reaches uniffiFutureCallback.
            val uniffiObj = HtmlFileRenderingConverter.handleMap.get(`uniffiHandle`)
            val scope = EmptyScope
            // Runs the suspend call and reports success or the lowered error to the Rust future callback
            val job =
                scope.launch {
                    try {
                        // The buffer is decoded and freed only once the coroutine runs, inside the
                        // try, so a decoding failure is reported as code 2 like any other
                        // exception.
                        uniffiObj.`prepare`(
                            FfiConverterString.INSTANCE.decodeAndFree(`temporaryUrl`),
                            `generation`,
                        )
                        // A default call status has code 0, which marks success; write() copies
                        // the struct's fields to native memory before the callback reads them.
                        val result = UniffiForeignFutureStructVoid.UniffiByValue(UniffiRustCallStatus.ByValue())
                        result.write()
                        uniffiFutureCallback.callback(uniffiCallbackData, result)
                    } catch (e: Exception) {
                        // Code 1 carries a serialized HtmlFileRenderingFailure that the native
                        // side can rebuild as its error type, while any other exception becomes
                        // code 2 with only its toString text.
                        val error = if (e is HtmlFileRenderingFailure) {
                            UniffiRustCallStatus.Companion.create(
                                1,
                                HtmlFileRenderingFailureConverter.INSTANCE.lowerToRustBuffer(e),
                            )
                        } else {
                            UniffiRustCallStatus.Companion.create(2, FfiConverterString.INSTANCE.lower(e.toString()))
                        }
                        uniffiFutureCallback.callback(
                            uniffiCallbackData,
                            UniffiForeignFutureStructVoid.UniffiByValue(
                                error,
                            ),
                        )
                    }
                }
            // The handle is returned at once, usually before the coroutine finishes, and
            // UniffiForeignFutureFreeImpl is supplied as the function for freeing it.
            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(UniffiForeignFuture(handle, UniffiForeignFutureFreeImpl))
        }
    }

    internal object prepareDocument : UniffiCallbackInterfaceHtmlFileRenderingMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `document`: RustBuffer.ByValue,
            `generation`: Long,
            `uniffiFutureCallback`: UniffiForeignFutureCompleteVoid,
            `uniffiCallbackData`: Long,
            `uniffiOutReturn`: UniffiForeignFuture,
        ) {
            val uniffiObj = HtmlFileRenderingConverter.handleMap.get(`uniffiHandle`)
            val scope = EmptyScope
            // Runs the suspend call and reports success or the lowered error to the Rust future callback
            val job =
                scope.launch {
                    try {
                        // Same flow as prepare; only the decoded string and the called method
                        // differ.
                        uniffiObj.`prepareDocument`(
                            FfiConverterString.INSTANCE.decodeAndFree(`document`),
                            `generation`,
                        )
                        val result = UniffiForeignFutureStructVoid.UniffiByValue(UniffiRustCallStatus.ByValue())
                        result.write()
                        uniffiFutureCallback.callback(uniffiCallbackData, result)
                    } catch (e: Exception) {
                        val error = if (e is HtmlFileRenderingFailure) {
                            UniffiRustCallStatus.Companion.create(
                                1,
                                HtmlFileRenderingFailureConverter.INSTANCE.lowerToRustBuffer(e),
                            )
                        } else {
                            UniffiRustCallStatus.Companion.create(2, FfiConverterString.INSTANCE.lower(e.toString()))
                        }
                        uniffiFutureCallback.callback(
                            uniffiCallbackData,
                            UniffiForeignFutureStructVoid.UniffiByValue(
                                error,
                            ),
                        )
                    }
                }
            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(UniffiForeignFuture(handle, UniffiForeignFutureFreeImpl))
        }
    }

    internal object release : UniffiCallbackInterfaceHtmlFileRenderingMethod2 {
        override fun callback(
            `uniffiHandle`: Long,
            `generation`: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = HtmlFileRenderingConverter.handleMap.get(`uniffiHandle`)
            fun makeCall(): Unit = uniffiObj.`release`(`generation`)
            // release returns Unit, so nothing is written to uniffiOutReturn.
            val writeReturn = { _: Unit -> }

            // Any exception is reported to Rust as an unexpected error
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // On success uniffiCallStatus is left as the caller set it; only a failure writes
                // code 2 and the message buffer.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object HandleFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            // After removal, this map no longer holds the Kotlin object, and later lookups with
            // this handle in the methods above will not return it.
            HtmlFileRenderingConverter.handleMap.remove(handle)
        }
    }
}
