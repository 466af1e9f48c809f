/*
 * Lets native Rust code call a Kotlin AnalyticsAccountReporter object that is registered under a
 * numeric handle. The update callback looks the object up in
 * AnalyticsAccountReporterConverter.handleMap, lifts the snapshot buffer into a span record and
 * calls update on it. The free callback removes the handle from the same map. Both callbacks are
 * bundled into vtable, which registerVtable passes to the native library.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

object uniffiCallbackInterfaceAnalyticsAccountReporter {
    internal object update : UniffiCallbackInterfaceAnalyticsAccountReporterMethod0 {
        @Suppress("TooGenericExceptionCaught")
        override fun callback(
            `uniffiHandle`: Long,
            `snapshot`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup runs outside the try below, so only failures inside makeCall or
            // writeReturn are turned into a call status.
            val uniffiObj = AnalyticsAccountReporterConverter.handleMap.get(
                `uniffiHandle`,
            )
            // The trailing Unit gives makeCall the Unit type that writeReturn expects, whatever
            // update itself returns.
            val makeCall = { ->
                    uniffiObj.update(
                        FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterTypeSpanRecord.INSTANCE, `snapshot`),
                    )
                    Unit
            }
            val writeReturn = { _: Unit -> Unit }
            // Any failure is reported back to Rust as an unexpected error
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                // The exception's toString() is lowered into a Rust string buffer, so the native
                // caller gets the message along with status code 2.
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object AccountReporterFree : UniffiCallbackInterfaceFree {
        override fun callback(`handle`: Long) {
            AnalyticsAccountReporterConverter.handleMap.remove(`handle`)
        }
    }

    // The VTable for this callback interface
    internal var vtable = UniffiVTableCallbackInterfaceAnalyticsAccountReporter.UniffiByValue(
        update,
        AccountReporterFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountreporter(
            vtable,
        )
    }
}
