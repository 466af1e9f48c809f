/*
 * Lets native Rust code deliver authorization snapshots to a Kotlin AuthorizationListener stored
 * under a handle. The changed callback decodes the snapshot, passes it to onSnapshot and turns any
 * Exception into status code 2 with the exception text. The free callback removes the handle, and
 * register passes the two-entry table to the library.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

object uniffiCallbackInterfaceAuthorizationListener {
    internal object changed : UniffiCallbackInterfaceAuthorizationListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `snapshot`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = AuthorizationListenerConverter.handleMap.get(uniffiHandle)
            // The native slot is named changed, but it calls onSnapshot; decoding runs inside the
            // try, so a malformed buffer is reported the same way as a listener failure.
            val makeCall = { -> uniffiObj.onSnapshot(FfiConverterAuthorizationSnapshot.INSTANCE.liftFromRustBuffer(snapshot)) }
            val writeReturn = { _: kotlin.Unit ->  }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Unexpected error: hand the message back to the Rust side
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }
    internal object AuthorizationListenerFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            AuthorizationListenerConverter.handleMap.remove(handle)
        }
    }
    internal var vtable = UniffiVTableCallbackInterfaceAuthorizationListener.UniffiByValue(    
        changed,    
        AuthorizationListenerFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun `register`(lib: UniffiLib) {
        lib.`uniffi_qw_ffi_fn_init_callback_vtable_authorizationlistener`(vtable)
    }
}
