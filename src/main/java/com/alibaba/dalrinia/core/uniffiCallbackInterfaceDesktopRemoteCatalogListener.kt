/*
 * Routes native snapshot events for a catalog listener to the Kotlin object behind a handle.
 * onSnapshot finds the listener in its handle map, lifts the snapshot buffer with
 * SessionConfigConverter and passes the result to handleEvent. uniffiFree removes the handle from
 * that map. register hands both to the library in a vtable before any event can be delivered.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Callback interface methods for DesktopRemoteCatalogListener
internal object uniffiCallbackInterfaceDesktopRemoteCatalogListener {
    internal object onSnapshot : UniffiCallbackInterfaceDesktopRemoteCatalogListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `snapshot`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeDesktopRemoteCatalogListener.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.handleEvent(
                    SessionConfigConverter.INSTANCE.lift(`snapshot`),
                )
            }
            // writeReturn accepts only Unit, so nothing is written to uniffiOutReturn.
            val writeReturn = { _: Unit -> }
            try {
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
            FfiConverterTypeDesktopRemoteCatalogListener.handleMap.remove(handle)
        }
    }

    /**
     * Kept in a field so the vtable stays reachable after register passes it to native code.
     */
    internal var vtable = UniffiVTableCallbackInterfaceDesktopRemoteCatalogListener.UniffiByValue(
        onSnapshot,
        uniffiFree,
    )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotecataloglistener(vtable)
    }
}
