/*
 * Exposes a Kotlin diagnostics object to Rust through a callback vtable. Rust calls collect with a
 * handle, which is used to look up the object. The call runs in a coroutine, and the result is
 * reported through the supplied future callback together with its callback data. FreeCallback
 * drops the handle, and register hands the vtable to the library.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlinx.coroutines.GlobalScope as EmptyScope
import kotlinx.coroutines.launch

internal object uniffiCallbackInterfaceFeedbackPlatformDiagnostics {
    internal object collect : UniffiCallbackInterfaceFeedbackPlatformDiagnosticsMethod0 {
        override fun callback(`uniffiHandle`: Long,`progress`: Pointer,`uniffiFutureCallback`: UniffiForeignFutureCompleteVoid,`uniffiCallbackData`: Long,`uniffiOutReturn`: UniffiForeignFuture,) {
            val uniffiObj = DiagnosticsHandleConverter.handleMap.get(`uniffiHandle`)
            // Wrapping the call in a suspend lambda defers it, so it runs inside the coroutine
            // rather than on Rust's calling thread.
            val makeCall = suspend { uniffiObj.`collect`(PointerObjectConverter2.INSTANCE.liftPointerValue(`progress`)) }
            // The success path builds a fresh call status and calls write() to sync the struct
            // into native memory before Rust reads it.
            val uniffiHandleSuccess = { _: Unit ->
                val uniffiResult = UniffiForeignFutureStructVoid.UniffiByValue(UniffiRustCallStatus.ByValue())
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData,uniffiResult)
            }
            val uniffiHandleError = { callStatus: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(uniffiCallbackData,UniffiForeignFutureStructVoid.UniffiByValue(callStatus))
            }
            // Run the call on a detached coroutine; its job is handed back to Rust through a handle.
            val job = EmptyScope.launch {
                try {
                    // Only Exception is caught, so any other Throwable escapes this try and never
                    // reaches the future callback.
                    uniffiHandleSuccess(makeCall())
                } catch (e: Exception) {
                    // Status code 2: unexpected error
                    uniffiHandleError(UniffiRustCallStatus.Companion.create(2.toByte(), FfiConverterString.INSTANCE.lower(e.toString())))
                }
            }
            // The job is stored under a handle so Rust can later release it through
            // UniffiForeignFutureFreeImpl.
            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(UniffiForeignFuture(handle, UniffiForeignFutureFreeImpl))
        }

    }
    internal object FreeCallback : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(`handle`: Long) {
            // Removing the entry means later lookups of this handle no longer find the object.
            DiagnosticsHandleConverter.handleMap.remove(`handle`)
        }
    }
    internal var vtable = UniffiVTableCallbackInterfaceFeedbackPlatformDiagnostics.UniffiByValue(
        collect,FreeCallback,
    )

    /**
     * Passes the vtable of collect and FreeCallback to the library.
     */
    fun register(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_feedbackplatformdiagnostics(vtable)
    }
}
