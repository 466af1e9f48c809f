/*
 * Lets Rust call into a Kotlin EmbeddedAuthorizationBrowser object through a vtable of callback
 * objects. Rust passes a Long handle, and each method entry looks it up in the handleMap of
 * FfiConverterTypeEmbeddedAuthorizationBrowser and calls the Kotlin object. Arguments held in a
 * RustBuffer are lifted first. Any Exception is turned into status code 2, with its toString text
 * lowered into error_buf. The free entry removes the handle, and registerVtable hands the vtable
 * to the native library.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

object uniffiCallbackInterfaceEmbeddedAuthorizationBrowser {
    internal object EmbeddedAuthorizationFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            // Removes this handle's entry from the map when Rust releases it.
            FfiConverterTypeEmbeddedAuthorizationBrowser.handleMap.remove(handle)
        }
    }

    internal object openEmbeddedAuthorization : UniffiCallbackInterfaceEmbeddedAuthorizationBrowserMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `request`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup runs outside the try, so a failure here is not written to
            // uniffiCallStatus.
            val uniffiObj = FfiConverterTypeEmbeddedAuthorizationBrowser.handleMap.get(`uniffiHandle`)
            // Lifting the request inside the lambda means a decoding failure is caught below and
            // reported like any other callback exception.
            val makeCall = {
                uniffiObj.onResult(
                    AuthorizationRequestConverter.INSTANCE.lift(`request`),
                )
            }
            // The method returns Unit, so nothing is written to uniffiOutReturn.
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

    internal object closeEmbeddedAuthorization : UniffiCallbackInterfaceEmbeddedAuthorizationBrowserMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `presentationId`: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // presentationId arrives as a plain Long, so unlike the request buffer above it needs
            // no lifting.
            val uniffiObj = FfiConverterTypeEmbeddedAuthorizationBrowser.handleMap.get(`uniffiHandle`)
            val makeCall = {
                uniffiObj.onProgress(
                    `presentationId`,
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
     * The constructor takes method 0, then method 1, then the free entry, matching the Method0 and
     * Method1 interfaces that each object implements.
     */
    internal var vtable: UniffiVTableCallbackInterfaceEmbeddedAuthorizationBrowser.UniffiByValue =
        UniffiVTableCallbackInterfaceEmbeddedAuthorizationBrowser.UniffiByValue(
            openEmbeddedAuthorization,
            closeEmbeddedAuthorization,
            EmbeddedAuthorizationFree,
        )
    // Registers the foreign callback with the Rust side.
    internal fun registerVtable(lib: UniffiLib) {
        lib.`uniffi_qw_ffi_fn_init_callback_vtable_embeddedauthorizationbrowser`(vtable)
    }
}
