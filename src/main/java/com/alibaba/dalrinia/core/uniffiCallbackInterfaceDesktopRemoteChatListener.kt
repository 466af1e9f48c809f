/*
 * Delivers chat session snapshots from native code to a Kotlin chat listener. The handle from the
 * native side selects the listener in its handle map. The buffer is lifted into the session state
 * type and passed to onSnapshot, and uniffiFree removes that entry. register installs the vtable
 * holding both and must be called before snapshots flow.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Callback interface methods for DesktopRemoteChatListener
internal object uniffiCallbackInterfaceDesktopRemoteChatListener {
    internal object onSnapshot : UniffiCallbackInterfaceDesktopRemoteChatListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `snapshot`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeDesktopRemoteChatListener.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onSnapshot(
                    FfiConverterTypeDesktopRemoteSessionState.INSTANCE.lift(`snapshot`),
                )
            }
            val writeReturn = { _: Unit -> }
            try {
                // makeCall runs inside the try, so any Exception from lifting the buffer or from
                // the listener becomes an error status instead of escaping the callback.
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure back to Rust as an unexpected error
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            FfiConverterTypeDesktopRemoteChatListener.handleMap.remove(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceDesktopRemoteChatListener.UniffiByValue(
        onSnapshot,
        uniffiFree,
    )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotechatlistener(vtable)
    }
}
