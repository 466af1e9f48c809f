/*
 * Exposes a Kotlin upload-concurrency capability to native code through a UniFFI callback vtable
 * that register passes to the native library. Each call arrives with a handle that is resolved
 * through FfiConverterObjectHandle.handleMap, and FreeCallback later releases it from the same
 * map.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.ptr.IntByReference

internal object uniffiCallbackInterfaceChatUploadConcurrencyCapability {                var vtable: UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability.UniffiByValue =
        UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability.UniffiByValue(
            maxConcurrentUploads,
            FreeCallback,
        )

        fun register(lib: UniffiLib) {
            lib.uniffi_qw_ffi_fn_init_callback_vtable_chatuploadconcurrencycapability(vtable)
    }

    internal object maxConcurrentUploads: UniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0 {
        /**
         * The Int result is stored in the caller's IntByReference only after maxConcurrentUploads
         * returns. A failed call leaves that reference unset, and the exception's toString text is
         * lowered into error_buf.
         */
        override fun callback(uniffiHandle: Long,uniffiOutReturn: IntByReference,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterObjectHandle.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`maxConcurrentUploads`(
                )
            }
            val writeReturn = { returnValue: Int ->
                uniffiOutReturn.setValue(returnValue)
            }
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
            FfiConverterObjectHandle.handleMap.remove(handle)
        }
    }
}
