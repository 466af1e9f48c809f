/*
 * Lets Rust call a Kotlin file transport as an asynchronous callback. Rust invokes `download` with
 * an object handle, a URL buffer, a cancellation pointer and a completion callback. `download`
 * finds the Kotlin object, runs `fetchResource` in a coroutine and returns at once with a future
 * handle. The coroutine later reports the lowered result, or an error status, through the
 * completion callback. `FreeCallback` drops the object when Rust releases it, and `registerVtable`
 * must run before Rust can reach either entry.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlinx.coroutines.GlobalScope as EmptyScope
import kotlinx.coroutines.launch

public object uniffiCallbackInterfaceFileResourceTransport {
    internal object download : UniffiCallbackInterfaceFileResourceTransportMethod0 {
        override fun callback(`uniffiHandle`: Long, `temporaryUrl`: RustBuffer.ByValue, `cancellation`: Pointer, uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer, `uniffiCallbackData`: Long, `uniffiOutReturn`: UniffiForeignFuture) {
            // The handle is Rust's key into the map where the Kotlin transport object was
            // registered.
            val uniffiObj = FileResourceTransportConverter.handleMap.get(uniffiHandle)
            // A suspend lambda, so `fetchResource` runs inside the launched coroutine and not on
            // the native calling thread.
            val makeCall = suspend {
                uniffiObj.fetchResource(FfiConverterString.INSTANCE.lift(`temporaryUrl`), FileResourceCancellation(`cancellation`))
            }
            // Failures carry an empty RustBuffer because there is no result value, only the
            // status.
            val uniffiHandleError = { callStatus: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(RustBuffer.ByValue(), callStatus),
                )
            }
            // The result or the error is reported to Rust through the future callback
            val job = EmptyScope.launch {
                try {
                    // A default-constructed status marks success.
                    val uniffiReturn = UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        WrapperConverter.INSTANCE.lowerToRustBuffer(makeCall()),
                        UniffiRustCallStatus.ByValue(),
                    )
                    // Copies the struct fields into native memory before the struct is passed by
                    // value.
                    uniffiReturn.write()
                    uniffiFutureCallback.callback(uniffiCallbackData, uniffiReturn)
                } catch (e: Exception) {
                    // Code 1 sends a `FileFailure` as a typed, lowered error; code 2 sends any
                    // other exception only as its string.
                    if (e is FileFailure) {
                        uniffiHandleError(UniffiRustCallStatus.Companion.create(1.toByte(), FfiConverterTypeFileFailure.INSTANCE.lowerToRustBuffer(e)))
                    } else {
                        uniffiHandleError(UniffiRustCallStatus.Companion.create(2.toByte(), FfiConverterString.INSTANCE.lower(e.toString())))
                    }
                }
            }
            // The coroutine is stored under a handle that goes back to Rust with
            // UniffiForeignFutureFreeImpl, so Rust can release or cancel the pending call later.
            val handle = uniffiForeignFutureHandleMap.insert(job)
            // The future returns to Rust synchronously while the coroutine may still be running.
            uniffiOutReturn.uniffiSetValue(UniffiForeignFuture(handle, UniffiForeignFutureFreeImpl))
        }
    }

    internal object FreeCallback : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(`uniffiHandle`: Long) {
            // Removing the entry drops the map's reference to the transport object.
            FileResourceTransportConverter.handleMap.remove(uniffiHandle)
        }
    }

    /**
     * The vtable holds the method first, then the free callback.
     */
    public var vtable: UniffiVTableCallbackInterfaceFileResourceTransport.UniffiByValue = UniffiVTableCallbackInterfaceFileResourceTransport.UniffiByValue(
        download,
        FreeCallback,
    )

    /**
     * Rust cannot invoke these callbacks until the vtable has been handed to the native library.
     */
    public fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_fileresourcetransport(vtable)
    }
}
