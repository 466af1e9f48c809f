/*
 * Lets native code deliver performance alarms to a Kotlin reporter through a vtable of two
 * callbacks. report looks up the reporter by handle, lifts the alarm buffer into a record and
 * calls onEvent synchronously. Because the call is synchronous, errors are written into the
 * caller's call status rather than delivered through a future. FreeCallback removes the reporter
 * from the same handle map.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.CallbackConverter7.INSTANCE as PerformanceReporterCallbackConverter

public object uniffiCallbackInterfacePerformanceReporter {
    internal object report : UniffiCallbackInterfacePerformanceReporterMethod0 {
        override fun callback(`handle`: Long, `alarm`: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj = PerformanceReporterCallbackConverter.handleMap.get(`handle`)
            fun makeCall(): Unit {
                return uniffiObj.`onEvent`(FiveFieldRecordConverter.INSTANCE.lift(`alarm`)
                )
            }

            // onEvent returns Unit, so nothing is written back through uniffiOutReturn.
            val writeReturn = { _: Unit -> }

            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Unexpected error
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object FreeCallback : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Handle is an index into the Kotlin handlemap.
            PerformanceReporterCallbackConverter.handleMap.remove(handle)
        }
    }

    private var vtable = UniffiVTableCallbackInterfacePerformanceReporter.UniffiByValue(
        report,
        FreeCallback,
    )

    fun getVtable(): UniffiVTableCallbackInterfacePerformanceReporter.UniffiByValue = vtable
    fun setVtable(value: UniffiVTableCallbackInterfacePerformanceReporter.UniffiByValue ) {
        vtable = value
    }
    fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_performancereporter(vtable)
    }

}
