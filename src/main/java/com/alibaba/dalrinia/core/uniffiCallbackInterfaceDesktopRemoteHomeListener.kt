package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceDesktopRemoteHomeListener {

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehomelistener(vtable)
    }

    /**
     * Arguments are positional, so their order must match the vtable structure's methods. The
     * field keeps the structure reachable while native code may call through it.
     */
    internal var vtable = UniffiVTableCallbackInterfaceDesktopRemoteHomeListener.UniffiByValue(
        onSnapshot,
        HomeListenerFree,
    )

    // Lifts the snapshot and hands it to the listener registered under the handle.
    internal object onSnapshot : UniffiCallbackInterfaceDesktopRemoteHomeListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            snapshot: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = DesktopRemoteHomeListenerConverter.handleMap.get(uniffiHandle)
            // makeCall runs inside the try, so an exception from the listener goes into the status
            // and does not cross into native code.
            val makeCall = {
                uniffiObj.onSnapshot(
                    FfiConverterTaskDetails.INSTANCE.lift(snapshot),
                )
            }
            // The method returns nothing, so the out pointer is left unwritten.
            val writeReturn = { value: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: kotlin.Exception) {
                // Status code 2 marks an unexpected error, reported as its string form
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    // Drops the listener registered under the handle.
    internal object HomeListenerFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            DesktopRemoteHomeListenerConverter.handleMap.remove(handle)
        }
    }
}
