/*
 * Lets native Rust code call into a Kotlin AuthorizationBrowser object through a table of JNA
 * callbacks. Each method callback finds the Kotlin object by the handle Rust passes, lifts the
 * arguments and runs the call. Any Exception becomes a status code plus an error buffer rather
 * than crossing into native code. The free callback drops that handle from the same handle map,
 * and register hands the assembled table to the library.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

object uniffiCallbackInterfaceAuthorizationBrowser {
    internal object openAuthorization : UniffiCallbackInterfaceAuthorizationBrowserMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `request`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = AuthorizationBrowserConverter.handleMap.get(uniffiHandle)
            // The request arrives as a serialized RustBuffer and is decoded only when makeCall
            // runs inside the try below, so a decode failure is also reported as code 2.
            val makeCall = { -> uniffiObj.openAuthorization(FfiConverterTypeAuthorizationRequest.liftFromRustBuffer(request)) }
            // The method returns Unit, so nothing is ever written to uniffiOutReturn.
            val writeReturn = { _: kotlin.Unit ->  }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Unexpected error: hand the message back to the Rust side
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }
    internal object closeAuthorization : UniffiCallbackInterfaceAuthorizationBrowserMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `presentationId`: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = AuthorizationBrowserConverter.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.closeAuthorization(presentationId) }
            val writeReturn = { _: kotlin.Unit ->  }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Unexpected error: hand the message back to the Rust side
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }
    internal object AuthorizationBrowserFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            AuthorizationBrowserConverter.handleMap.remove(handle)
        }
    }
    /**
     * Entries are passed positionally, so their order is the two method slots followed by the free
     * slot.
     */
    internal var vtable = UniffiVTableCallbackInterfaceAuthorizationBrowser.UniffiByValue(    
        openAuthorization,    
        closeAuthorization,    
        AuthorizationBrowserFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun `register`(lib: UniffiLib) {
        lib.`uniffi_qw_ffi_fn_init_callback_vtable_authorizationbrowser`(vtable)
    }
}
