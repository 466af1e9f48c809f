/*
 * Carries native calls into a Kotlin CustomerServiceListener. Each callback object finds the
 * listener stored under a handle in the aliased converter's handleMap, lifts the RustBuffer
 * argument into a Kotlin record and calls the listener. Exceptions from the listener are caught
 * and written into the call status instead of being thrown across the native boundary. Native code
 * can reach these callbacks only after registerVtable passes the vtable to the library.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import com.alibaba.dalrinia.core.FfiConverterObjectHandle2 as FfiConverterCallbackInterfaceCustomerServiceListener

// Callback function to execute a uniffi method call on a `CustomerServiceListener`.
internal object uniffiCallbackInterfaceCustomerServiceListener {
    /**
     * Native code calls this when it drops its handle, and removing the map entry releases the
     * Kotlin listener.
     */
    internal object CustomerServiceFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            FfiConverterCallbackInterfaceCustomerServiceListener.handleMap.remove(handle)
        }
    }

    internal object onChanged : UniffiCallbackInterfaceCustomerServiceListenerMethod0 {
        override fun callback(handle: Long,snapshot: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            // This lookup comes before the try, so anything it throws is not reported through
            // uniffiCallStatus.
            val uniffiObj = FfiConverterCallbackInterfaceCustomerServiceListener.handleMap.get(handle)
            val makeCall = { ->
                uniffiObj.onRequest(FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterCustomerServiceRecord.INSTANCE,snapshot))
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure back to the native side as an unexpected error
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    /**
     * Lifts the buffer as a timestamped record and passes it to the listener's onResponse.
     */
    internal object onLoad : UniffiCallbackInterfaceCustomerServiceListenerMethod1 {
        override fun callback(handle: Long,request: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = FfiConverterCallbackInterfaceCustomerServiceListener.handleMap.get(handle)
            val makeCall = { ->
                uniffiObj.onResponse(FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterTypeTimestampedRecord.INSTANCE,request))
            }
            // The listener methods return Unit, so nothing is written to uniffiOutReturn.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure back to the native side as an unexpected error
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    /**
     * Arguments are positional: onChanged fills method slot 0, onLoad fills slot 1, and the free
     * callback comes last.
     */
    internal var vtable = UniffiVTableCallbackInterfaceCustomerServiceListener.UniffiByValue(
        onChanged,
        onLoad,
        CustomerServiceFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_customerservicelistener(vtable)
    }
}
