/*
 * Forwards user behavior deliveries from native code to a Kotlin reporter stored under a Long
 * handle in NativeCallbackConverter's handle map. Unlike the buffer-based listeners, the delivery
 * arrives as a Pointer and is lifted through the delivery bridge converter before report is
 * called. Failures become status code 2 with the exception text.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.NativeCallbackConverter

// Callback Interface Implementation

internal object uniffiCallbackInterfaceUserBehaviorReporter {
    internal object report : UniffiCallbackInterfaceUserBehaviorReporterMethod0 {
        override fun callback(uniffiHandle: Long, delivery: Pointer, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            // The handle is resolved before the try, so the catch below covers only lifting and
            // reporting.
            val uniffiObj = NativeCallbackConverter.INSTANCE.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.report(
                    FfiConverterUserBehaviorDeliveryBridge.INSTANCE.lift(delivery)
                )
            }
            val writeReturn = { _: Unit -> Unit }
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
            NativeCallbackConverter.INSTANCE.handleMap.remove(handle)
        }
    }
    var vtable = UniffiVTableCallbackInterfaceUserBehaviorReporter.UniffiByValue(
        report,
        Free,
    )

    
    fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorreporter(vtable)
    }
}
