/*
 * Lets native code deliver device-state snapshots to a Kotlin DesktopRemoteHistoryListener through
 * a registered two-entry callback table. onSnapshot finds the listener by handle, converts the
 * snapshot buffer and calls the listener synchronously. HistoryListenerFreeCallback removes the
 * listener from the same handle map once native code releases it.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceDesktopRemoteHistoryListener {
    var vtable: UniffiVTableCallbackInterfaceDesktopRemoteHistoryListener.UniffiByValue =
        UniffiVTableCallbackInterfaceDesktopRemoteHistoryListener.UniffiByValue(
            onSnapshot,
            HistoryListenerFreeCallback,
        )

    fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehistorylistener(vtable)
    }

    internal object onSnapshot : UniffiCallbackInterfaceDesktopRemoteHistoryListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `snapshot`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeDesktopRemoteHistoryListener.handleMap.get(uniffiHandle)
            try {
                // This runs on the caller's thread. On success the call status is never written,
                // so it keeps whatever value native code set before the call.
                uniffiObj.`onSnapshot`(
                    DeviceStateConverter.INSTANCE.lift(`snapshot`),
                )
            } catch (e: Exception) {
                // Report an unexpected error with the exception text as the error buffer
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(
                    e.toString(),
                )
            }
        }
    }

    object HistoryListenerFreeCallback : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            FfiConverterTypeDesktopRemoteHistoryListener.handleMap.remove(handle)
        }
    }
}
