/*
 * Routes calls from Rust into a Kotlin MediaFilePlayback object, which each entry point finds in
 * MediaFilePlaybackHandleConverter.handleMap by the handle Rust passes. prepare and prepareLocal
 * launch a coroutine and store its Job in uniffiForeignFutureHandleMap. That handle goes back
 * through uniffiOutReturn, and the result is reported later through the given future callback with
 * uniffiCallbackData. release runs on the calling thread and writes any failure into the
 * call-status struct in place. FreeCallback drops the object's handle-map entry, and
 * initCallbackVtable must run before Rust can reach any of these.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Callback Interface for MediaFilePlayback
public object uniffiCallbackInterfaceMediaFilePlayback {
    internal object prepare : UniffiCallbackInterfaceMediaFilePlaybackMethod0 {
        override fun callback(
            uniffiHandle: Long,
            temporaryUrl: RustBuffer.ByValue,
            generation: Long,
            uniffiFutureCallback: UniffiForeignFutureCompleteVoid,
            uniffiCallbackData: Long,
            uniffiOutReturn: UniffiForeignFuture,
        ) {
            // The lookup runs on the calling thread before the coroutine starts, so the object is
            // resolved from the handle at the moment Rust calls in.
            val uniffiObj = MediaFilePlaybackHandleConverter.handleMap.get(uniffiHandle)
            // temporaryUrl is decoded and its buffer freed inside this suspend lambda, so that
            // happens only when the coroutine actually runs.
            val makeCall = suspend { 
                uniffiObj.prepare(
                    FfiConverterString.INSTANCE.decodeAndFree(temporaryUrl), 
                    generation
                ) 
            }
            // The status is default-constructed; write() copies the struct's fields into native
            // memory before the callback passes it to Rust.
            val handleSuccess = { _: Unit ->
                val uniffiResult = UniffiForeignFutureStructVoid.UniffiByValue(UniffiRustCallStatus.ByValue())
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            }
            val handleError = { callStatus: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(uniffiCallbackData, UniffiForeignFutureStructVoid.UniffiByValue(callStatus))
            }
            // A MediaFilePlaybackFailure is reported with code 1, any other exception as unexpected (code 2)
            val job = GlobalScope.launch {
                // Only Exception is caught. A CancellationException thrown out of makeCall is an
                // Exception too, so it is reported through the code 2 branch.
                try {
                    handleSuccess(makeCall())
                } catch (e: Exception) {
                    // With code 1, error_buf holds the lowered failure value, so the typed error
                    // can be rebuilt on the Rust side.
                    if (e is MediaFilePlaybackFailure) {
                        handleError(
                            UniffiRustCallStatus.Companion.create(1, FfiConverterTypeMediaFilePlaybackFailure.INSTANCE.lowerToRustBuffer(e))
                        )
                    } else {
                        // toString() gives the class name plus message, for example
                        // "java.lang.IllegalStateException: boom".
                        handleError(UniffiRustCallStatus.Companion.create(2, FfiConverterString.INSTANCE.lower(e.toString())))
                    }
                }
            }
            // The job is kept under a handle so Rust can later release it through
            // UniffiForeignFutureFreeImpl; that handle is returned via uniffiOutReturn.
            val handle = uniffiForeignFutureHandleMap.insert(job)
            // Rust keeps this pair and calls UniffiForeignFutureFreeImpl with the handle when it
            // is done with the future.
            uniffiOutReturn.uniffiSetValue(UniffiForeignFuture(handle, UniffiForeignFutureFreeImpl))
        }
    }
    /**
     * Uses the same launch, report and handle pipeline as prepare, but passes token instead of a
     * URL.
     */
    internal object prepareLocal : UniffiCallbackInterfaceMediaFilePlaybackMethod1 {
        override fun callback(
            uniffiHandle: Long,
            token: RustBuffer.ByValue,
            generation: Long,
            uniffiFutureCallback: UniffiForeignFutureCompleteVoid,
            uniffiCallbackData: Long,
            uniffiOutReturn: UniffiForeignFuture,
        ) {
            val uniffiObj = MediaFilePlaybackHandleConverter.handleMap.get(uniffiHandle)
            val makeCall = suspend { 
                uniffiObj.prepareLocal(
                    FfiConverterString.INSTANCE.decodeAndFree(token), 
                    generation
                ) 
            }
            val handleSuccess = { _: Unit ->
                val uniffiResult = UniffiForeignFutureStructVoid.UniffiByValue(UniffiRustCallStatus.ByValue())
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            }
            val handleError = { callStatus: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(uniffiCallbackData, UniffiForeignFutureStructVoid.UniffiByValue(callStatus))
            }
            // A MediaFilePlaybackFailure is reported with code 1, any other exception as unexpected (code 2)
            val job = GlobalScope.launch {
                try {
                    handleSuccess(makeCall())
                } catch (e: Exception) {
                    if (e is MediaFilePlaybackFailure) {
                        handleError(
                            UniffiRustCallStatus.Companion.create(1, FfiConverterTypeMediaFilePlaybackFailure.INSTANCE.lowerToRustBuffer(e))
                        )
                    } else {
                        handleError(UniffiRustCallStatus.Companion.create(2, FfiConverterString.INSTANCE.lower(e.toString())))
                    }
                }
            }
            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(UniffiForeignFuture(handle, UniffiForeignFutureFreeImpl))
        }
    }
    internal object release : UniffiCallbackInterfaceMediaFilePlaybackMethod2 {
        override fun callback(
            uniffiHandle: Long,
            generation: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = MediaFilePlaybackHandleConverter.handleMap.get(uniffiHandle)
            // No value is returned, so writeReturn discards the Unit and uniffiOutReturn is never
            // written.
            val makeCall = { uniffiObj.release(generation) }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Any exception is reported as an unexpected error carrying its message
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }
    internal object FreeCallback : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // After removal the handle no longer resolves to the object.
            MediaFilePlaybackHandleConverter.handleMap.remove(handle)
        }
    }

    /**
     * The entries follow the vtable struct's field order: prepare, prepareLocal, release, then
     * free. Holding the struct in this object's field keeps the callback objects reachable from
     * the JVM.
     */
    internal var vtable = UniffiVTableCallbackInterfaceMediaFilePlayback.UniffiByValue(
        prepare,
        prepareLocal,
        release,
        FreeCallback,
    )

    /**
     * Passes the vtable to the native library.
     */
    internal fun initCallbackVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_mediafileplayback(vtable)
    }
}
