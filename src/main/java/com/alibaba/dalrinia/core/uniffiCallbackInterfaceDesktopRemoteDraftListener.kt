/*
 * Tells a Kotlin draft listener that something changed, with no payload. The native side passes
 * only a handle, which is looked up in the listener's handle map before onChanged is called.
 * uniffiFree drops that handle. register installs the vtable of both callbacks in the native
 * library.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Callback interface methods for DesktopRemoteDraftListener
internal object uniffiCallbackInterfaceDesktopRemoteDraftListener {
    internal object onChanged : UniffiCallbackInterfaceDesktopRemoteDraftListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeDesktopRemoteDraftListener.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onChanged()
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure back to Rust as an unexpected error
                uniffiCallStatus.code = 2
                // The error status is set only when onChanged throws; on success the status is
                // left as the caller passed it.
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            // Removing the entry releases the map's reference to the listener for this handle.
            FfiConverterTypeDesktopRemoteDraftListener.handleMap.remove(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceDesktopRemoteDraftListener.UniffiByValue(
        onChanged,
        uniffiFree,
    )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotedraftlistener(vtable)
    }
}
