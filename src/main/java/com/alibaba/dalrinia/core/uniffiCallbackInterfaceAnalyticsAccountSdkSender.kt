/*
 * Lets native Rust code call a Kotlin object held in SdkCallHandlerConverter.handleMap, acting as
 * the analytics account SDK sender. The send callback lifts the identity buffer with
 * AnalyticsIdentityConverter and invokes call on the object it looked up. It then lowers the
 * returned AnalyticsSdkCallResult into uniffiOutReturn. The free callback removes the handle from
 * the same map, and vtable pairs both callbacks for registerVtable.
 */
package com.alibaba.dalrinia.core


object uniffiCallbackInterfaceAnalyticsAccountSdkSender {
    internal object send : UniffiCallbackInterfaceAnalyticsAccountSdkSenderMethod0 {
        @Suppress("TooGenericExceptionCaught")
        override fun callback(
            `uniffiHandle`: Long,
            `identity`: RustBuffer.ByValue,
            `uniffiOutReturn`: RustBuffer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // This lookup sits outside the try, so only errors from call or from lowering the
            // result reach uniffiCallStatus.
            val uniffiObj = SdkCallHandlerConverter.handleMap.get(
                `uniffiHandle`,
            )
            val makeCall = { ->
                    uniffiObj.call(
                        FfiConverter.DefaultImpls.liftFromRustBuffer(AnalyticsIdentityConverter.INSTANCE, `identity`),
                    )
            }
            // The out buffer is written only when makeCall returns normally. If it throws, nothing
            // is set here and the status carries the error instead.
            val writeReturn = { value: AnalyticsSdkCallResult ->
                uniffiOutReturn.setValue(
                    AnalyticsSdkCallResultConverter.INSTANCE.lowerIntoRustBuffer(value),
                )
            }
            // Any failure is reported back to Rust as an unexpected error
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object AccountSdkSenderFree : UniffiCallbackInterfaceFree {
        override fun callback(`handle`: Long) {
            SdkCallHandlerConverter.handleMap.remove(`handle`)
        }
    }

    // The VTable for this callback interface
    internal var vtable = UniffiVTableCallbackInterfaceAnalyticsAccountSdkSender.UniffiByValue(
        send,
        AccountSdkSenderFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountsdksender(
            vtable,
        )
    }
}
