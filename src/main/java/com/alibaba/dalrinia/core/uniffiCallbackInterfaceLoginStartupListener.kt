/*
 * Bridges a Kotlin login-startup listener to Rust. registerVtable passes Rust a vtable that pairs
 * the onChanged callback with a free callback. When Rust calls onChanged with a handle and a
 * serialized snapshot, the handle picks the listener from LoginStartupListenerConverter's shared
 * handleMap. The snapshot is lifted to a login startup state before onEvent runs. The free
 * callback removes the handle from that map, after which the handle no longer resolves to the
 * listener.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.LoginStartupListenerConverter

internal object uniffiCallbackInterfaceLoginStartupListener {
    internal var vtable: UniffiVTableCallbackInterfaceLoginStartupListener.UniffiByValue =
            UniffiVTableCallbackInterfaceLoginStartupListener.UniffiByValue(
                    onChanged,
                    LoginStartupFreeCallback
    )

    // Registers the foreign callback with the Rust side.
    internal fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_loginstartuplistener(vtable)
    }

    internal object LoginStartupFreeCallback : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            // Removing the entry releases the map's reference to the listener.
            LoginStartupListenerConverter.handleMap.remove(handle)
        }
    }

    internal object onChanged : UniffiCallbackInterfaceLoginStartupListenerMethod0 {
        override fun callback(
                uniffiHandle: Long,
                snapshot: RustBuffer.ByValue,
                uniffiOutReturn: Pointer,
                uniffiCallStatus: UniffiRustCallStatus
        ) {
            val uniffiObj = LoginStartupListenerConverter.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onEvent(LoginStartupStateConverter.INSTANCE.liftFromRustBuffer(snapshot))
            }
            // onEvent returns Unit, so uniffiOutReturn is left untouched.
            val writeReturn = { _: Unit -> }
            // Any exception from the callback is reported to Rust as an unexpected error.
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = StringConverter.INSTANCE.lower(e.toString())
            }
        }
    }
}
