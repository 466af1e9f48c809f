/*
 * Lets native code call a Kotlin listener through JNA. initCallbackVtable passes a vtable of two
 * entries to the native library. The native side can then call onChanged with a handle and a
 * serialized snapshot, and call the free entry when it releases that handle. Both entries use the
 * same handle map, so a handle must stay registered there until it is freed.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

object uniffiCallbackInterfacePrivacyLoadingListener {
    /**
     * Entries are positional, so their order follows the fields of the by-value struct passed to
     * native code.
     */
    var vtable: UniffiVTableCallbackInterfacePrivacyLoadingListener.UniffiByValue =
        UniffiVTableCallbackInterfacePrivacyLoadingListener.UniffiByValue(
            onChanged,
            PrivacyLoadingListenerFree,
        )

    // Hands the current vtable to the native library.
     fun initCallbackVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_privacyloadinglistener(vtable)
    }

    
        object onChanged: UniffiCallbackInterfacePrivacyLoadingListenerMethod0 {
            override fun callback(
                    `handle`: Long,
                    `snapshot`: RustBuffer.ByValue,
                    
                `uniffiOutReturn`: Pointer,
                    uniffiCallStatus: UniffiRustCallStatus,
                    ) {
                // This lookup runs before the try block, so a failure here is not written into
                // uniffiCallStatus.
                val uniffiObj = FfiConverterCallbackInterfaceEventListener.handleMap.get(`handle`)
                val makeCall = { -> uniffiObj.onEvent(
                    FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterRecordWithNineFields.INSTANCE, `snapshot`),
                )

                }
                // The listener returns Unit, so nothing goes into uniffiOutReturn, and on success
                // the status is left as it was.
                val writeReturn = { _: Unit -> }
                try {
                    writeReturn(makeCall())
                } catch (e: Exception) {
                    // Unexpected failure: report it to the native side as a string
                    uniffiCallStatus.code = 2
                    // Code 2 marks an unexpected error. The exception text is lowered into a
                    // buffer that the native side reads.
                    uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    
    
        object PrivacyLoadingListenerFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(`handle`: Long) {
            // Removes the handle's entry, after which that handle resolves to nothing.
            FfiConverterCallbackInterfaceEventListener.handleMap.remove(`handle`)
        }
    }
    
}
