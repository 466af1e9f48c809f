/*
 * Lets native code ask a Kotlin analytics sender to send a user behavior hit and get a result
 * back. send resolves the sender by handle in CallbackConverter's handle map, lifts the hit, calls
 * handle, and lowers the returned AnalyticsSdkCallResult into uniffiOutReturn.
 */
package com.alibaba.dalrinia.core

import unnamed.CallbackConverter

// Callback Interface Implementation

internal object uniffiCallbackInterfaceUserBehaviorSdkSender {
    internal object send : UniffiCallbackInterfaceUserBehaviorSdkSenderMethod0 {
        override fun callback(uniffiHandle: Long, hit: RustBuffer.ByValue, uniffiOutReturn: RustBuffer, uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj = CallbackConverter.INSTANCE.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.handle(
                    UserBehaviorHitConverter.INSTANCE.lift(hit)
                )
            }
            // Only runs when handle returns normally; on an exception the return buffer stays
            // unset and the status carries code 2.
            val writeReturn = { value: AnalyticsSdkCallResult ->
                uniffiOutReturn.setValue(AnalyticsSdkCallResultConverter.INSTANCE.lower(value))
            }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 2 tells the native caller that the callback failed unexpectedly
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = StringConverter.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object Free : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            CallbackConverter.INSTANCE.handleMap.remove(handle)
        }
    }
    var vtable = UniffiVTableCallbackInterfaceUserBehaviorSdkSender.UniffiByValue(
        send,
        Free,
    )

    
    /**
     * Must run before native code can call send or Free through this vtable.
     */
    fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorsdksender(vtable)
    }
}
