/*
 * Delivers connector change notifications from native code to a Kotlin listener through a UniFFI
 * callback vtable that register hands over. Each call passes a handle, resolved through
 * ConnectorsChangeListenerConverter.handleMap, and a Long version that is forwarded unchanged to
 * onChange. FreeCallback removes the handle when native code releases it.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceConnectorsChangeListener {                var vtable: UniffiVTableCallbackInterfaceConnectorsChangeListener.UniffiByValue =
        UniffiVTableCallbackInterfaceConnectorsChangeListener.UniffiByValue(
            onChange,
            FreeCallback,
        )

        fun register(lib: UniffiLib) {
            lib.uniffi_qw_ffi_fn_init_callback_vtable_connectorschangelistener(vtable)
    }

    internal object onChange: UniffiCallbackInterfaceConnectorsChangeListenerMethod0 {
        override fun callback(uniffiHandle: Long,version: Long,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = ConnectorsChangeListenerConverter.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`onChange`(
                    version,
                )
            }
            // onChange returns Unit, so a successful call writes nothing to uniffiOutReturn and
            // leaves uniffiCallStatus untouched.
            val writeReturn = { _: Unit -> }
            // Any exception is reported as an unexpected error (code 2)
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object FreeCallback: UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            ConnectorsChangeListenerConverter.handleMap.remove(handle)
        }
    }
}
