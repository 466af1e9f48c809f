/*
 * Lets Rust notify a Kotlin listener of session title changes and expired authentication. Each
 * callback resolves its handle through TitleListenerCallbackConverter.handleMap, lifts any string
 * arguments, calls the listener and reports failures through the call status. setVtable hands the
 * vtable built here to the native library, and uniffiFree drops a handle from the map.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.TitleListenerCallbackConverter

// The ForeignCallback that is passed to Rust.
@Suppress("FunctionName")
internal object uniffiCallbackInterfaceSessionTitleListener {
    internal object titleUpdated : UniffiCallbackInterfaceSessionTitleListenerMethod0 {
        /**
         * The session id and the title arrive as Rust string buffers and are lifted inside
         * makeCall, so a lifting failure also ends in the catch below.
         */
        override fun callback(`uniffiHandle`: Long,`sessionId`: RustBuffer.ByValue,`title`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
                  val uniffiObj = TitleListenerCallbackConverter.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.`titleUpdated`(
                    FfiConverterString.INSTANCE.lift(`sessionId`),
                    FfiConverterString.INSTANCE.lift(`title`),
                )
          }
            val writeReturn = { _: Unit -> Unit }
            // This listener declares no error type, so every caught Exception becomes code 2
            // carrying its toString text.
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 2 reports an unexpected error message to Rust.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object authenticationExpired : UniffiCallbackInterfaceSessionTitleListenerMethod1 {
        /**
         * Takes no arguments besides the handle; the listener is only told that authentication
         * expired.
         */
        override fun callback(`uniffiHandle`: Long,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
                  val uniffiObj = TitleListenerCallbackConverter.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.`authenticationExpired`(
                )
          }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 2 reports an unexpected error message to Rust.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            TitleListenerCallbackConverter.handleMap.remove(handle)
        }
    }

    /**
     * The order must match the constructor's slots: titleUpdated is Method0, authenticationExpired
     * is Method1, then uniffiFree.
     */
    internal var vtable = UniffiVTableCallbackInterfaceSessionTitleListener.UniffiByValue(
        titleUpdated,
        authenticationExpired,
        uniffiFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun `setVtable`(`lib`: UniffiLib) {
        `lib`.`uniffi_qw_ffi_fn_init_callback_vtable_sessiontitlelistener`(`vtable`)
    }
}
