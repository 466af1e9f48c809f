/*
 * Lets native code call a Kotlin token provider through a UniFFI callback vtable that register
 * passes to the native library. The load entry resolves its handle through the handle map of the
 * imported FeedbackCallbackConverter, calls describe on that object with the lifted network
 * environment, and lowers the returned string into the caller's out buffer. FreeCallback removes
 * handles from that same map, so lookups and releases share one table.
 */
package com.alibaba.dalrinia.core

import unnamed.FeedbackCallbackConverter.INSTANCE as FeedbackCallbackConverter

internal object uniffiCallbackInterfaceChatTokenProvider {                var vtable: UniffiVTableCallbackInterfaceChatTokenProvider.UniffiByValue =
        UniffiVTableCallbackInterfaceChatTokenProvider.UniffiByValue(
            load,
            FreeCallback,
        )

        fun register(lib: UniffiLib) {
            lib.uniffi_qw_ffi_fn_init_callback_vtable_chattokenprovider(vtable)
    }

    internal object load: UniffiCallbackInterfaceChatTokenProviderMethod0 {
        /**
         * uniffiOutReturn is set only after describe returns. If describe throws, the out buffer
         * is left as it was and the error goes into uniffiCallStatus instead.
         */
        override fun callback(uniffiHandle: Long,environment: RustBuffer.ByValue,uniffiOutReturn: RustBuffer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FeedbackCallbackConverter.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`describe`(
                    FfiConverter.DefaultImpls.liftFromRustBuffer(NetworkEnvironmentConverter.INSTANCE, environment),
                )
            }
            val writeReturn = { returnValue: String ->
                uniffiOutReturn.setValue(StringConverter.INSTANCE.lowerToRustBuffer(returnValue))
            }
            // Code 1 reports a declared ChatClientFailure, code 2 any other exception
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                if (e is ChatClientFailure) {
                    uniffiCallStatus.code = 1
                    uniffiCallStatus.error_buf = FfiConverterTypeChatClientFailure.INSTANCE.lowerIntoRustBuffer(e)
                } else {
                    uniffiCallStatus.code = 2
                    uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    }

    internal object FreeCallback: UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            FeedbackCallbackConverter.handleMap.remove(handle)
        }
    }
}
