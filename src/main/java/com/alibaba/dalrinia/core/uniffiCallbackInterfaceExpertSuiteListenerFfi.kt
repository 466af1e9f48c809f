/*
 * Lets Rust push updates into a Kotlin ExpertSuiteListenerFfi object through a callback vtable.
 * Each method entry resolves Rust's Long handle through the handleMap of
 * FfiConverterTypeExpertSuiteListenerFfi. It lifts the snapshot RustBuffer with the matching
 * converter and forwards it to the listener. Any Exception raised while lifting or handling
 * becomes status code 2, with its text in error_buf. The free entry drops the handle, and
 * registerVtable passes the vtable to the native library.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

object uniffiCallbackInterfaceExpertSuiteListenerFfi {
    internal object ExpertSuiteListenerFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            // Drops the map entry for this handle when Rust releases the listener.
            FfiConverterTypeExpertSuiteListenerFfi.handleMap.remove(handle)
        }
    }

    internal object homeUpdated : UniffiCallbackInterfaceExpertSuiteListenerFfiMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `snapshot`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // This lookup sits outside the try, so its failures bypass the status reporting below.
            val uniffiObj = FfiConverterTypeExpertSuiteListenerFfi.handleMap.get(`uniffiHandle`)
            // The home snapshot is decoded with the home-tab converter; a malformed buffer fails
            // inside this lambda and is therefore reported to Rust.
            val makeCall = {
                uniffiObj.homeUpdated(
                    FfiConverterTypeExpertSuiteHomeTab.INSTANCE.lift(`snapshot`),
                )
            }
            // The listener returns Unit, so uniffiOutReturn is left untouched.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the exception to Rust as an unexpected error
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object detailUpdated : UniffiCallbackInterfaceExpertSuiteListenerFfiMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `snapshot`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeExpertSuiteListenerFfi.handleMap.get(`uniffiHandle`)
            // This uses a different converter from homeUpdated, even though both receive a
            // RustBuffer snapshot.
            val makeCall = {
                uniffiObj.detailUpdated(
                    ExpertSuiteConverter.INSTANCE.lift(`snapshot`),
                )
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the exception to Rust as an unexpected error
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    /**
     * Order here, home then detail then free, lines up with the Method0, Method1 and free
     * interfaces each object implements.
     */
    internal var vtable: UniffiVTableCallbackInterfaceExpertSuiteListenerFfi.UniffiByValue =
        UniffiVTableCallbackInterfaceExpertSuiteListenerFfi.UniffiByValue(
            homeUpdated,
            detailUpdated,
            ExpertSuiteListenerFree,
        )
    // Registers the foreign callback with the Rust side.
    internal fun registerVtable(lib: UniffiLib) {
        lib.`uniffi_qw_ffi_fn_init_callback_vtable_expertsuitelistenerffi`(vtable)
    }
}
