/*
 * Lets Rust call into a Kotlin listener: registerVtable gives the native library a vtable of
 * onChanged and FreeCallback, and must run before Rust uses them. Both callbacks look up their
 * handle in CallbackConverter2's shared handle map; onChanged lifts the snapshot and passes it to
 * that object's handle method, while FreeCallback removes the entry.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.CallbackConverter2.INSTANCE as CallbackConverter2

@Suppress("ktlint:standard:class-naming")
object uniffiCallbackInterfaceAccountProfileListener {
    internal var vtable =
        UniffiVTableCallbackInterfaceAccountProfileListener.UniffiByValue(onChanged, FreeCallback)

    internal fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_accountprofilelistener(vtable)
    }

    object onChanged : UniffiCallbackInterfaceAccountProfileListenerMethod0 {
        override fun callback(
            handle: Long,
            snapshot: RustBuffer.ByValue,
            pointer: Pointer,
            status: UniffiRustCallStatus,
        ) {
            val uniffiObj = CallbackConverter2.handleMap.get(handle)
            // Lifting runs inside makeCall, so a bad snapshot buffer is reported through the
            // status just like a listener exception.
            val makeCall = { uniffiObj.handle(CompositeRecordConverter3.INSTANCE.lift(snapshot)) }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Hand the exception text back to Rust through the call status.
                status.code = 2
                status.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    object FreeCallback : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            CallbackConverter2.handleMap.remove(handle)
        }
    }
}
