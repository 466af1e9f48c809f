/*
 * Lets native Rust code trigger a reset on a Kotlin object stored in the
 * ResettableCallbackConverter handle map, which is imported here as
 * AnalyticsSdkResetSenderConverter. The reset callback calls reset on the object found by handle
 * and lowers its AnalyticsSdkCallResult into the out buffer. The free callback drops the handle
 * from that map. registerVtable hands both callbacks, through vtable, to the native library.
 */
package com.alibaba.dalrinia.core

import unnamed.ResettableCallbackConverter as AnalyticsSdkResetSenderConverter

object uniffiCallbackInterfaceAnalyticsSdkResetSender {
    internal object reset : UniffiCallbackInterfaceAnalyticsSdkResetSenderMethod0 {
        @Suppress("TooGenericExceptionCaught")
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: RustBuffer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = AnalyticsSdkResetSenderConverter.handleMap.get(
                `uniffiHandle`,
            )
            // Nothing is lifted from a Rust buffer, because only the handle selects which object
            // is reset.
            val makeCall = { ->
                    uniffiObj.reset(
                        
                    )
            }
            val writeReturn = { value: AnalyticsSdkCallResult ->
                uniffiOutReturn.setValue(
                    AnalyticsSdkCallResultConverter.INSTANCE.lowerIntoRustBuffer(value),
                )
            }
            // Any failure is reported back to Rust as an unexpected error
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // On failure the out buffer stays untouched, and the native side reads status code
                // 2 and the exception text from error_buf.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object SdkResetSenderFree : UniffiCallbackInterfaceFree {
        override fun callback(`handle`: Long) {
            AnalyticsSdkResetSenderConverter.handleMap.remove(`handle`)
        }
    }

    // The VTable for this callback interface
    internal var vtable = UniffiVTableCallbackInterfaceAnalyticsSdkResetSender.UniffiByValue(
        reset,
        SdkResetSenderFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_analyticssdkresetsender(
            vtable,
        )
    }
}
