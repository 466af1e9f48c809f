/*
 * Lets native code call a Kotlin refreshed-token store through a UniFFI callback vtable that
 * register hands to the native library. Native calls carry a handle that is resolved through
 * ChatRefreshedTokenStoreConverter.handleMap, and FreeCallback removes that entry once native code
 * releases the handle. Exceptions from save are caught and returned as call-status codes.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceChatRefreshedTokenStore {                var vtable: UniffiVTableCallbackInterfaceChatRefreshedTokenStore.UniffiByValue =
        UniffiVTableCallbackInterfaceChatRefreshedTokenStore.UniffiByValue(
            save,
            FreeCallback,
        )

        fun register(lib: UniffiLib) {
            lib.uniffi_qw_ffi_fn_init_callback_vtable_chatrefreshedtokenstore(vtable)
    }

    internal object save: UniffiCallbackInterfaceChatRefreshedTokenStoreMethod0 {
        /**
         * The environment buffer is lifted with NetworkEnvironmentConverter and the token is
         * decoded as a string inside makeCall. Both steps therefore run within the try, so a
         * decoding failure is reported through uniffiCallStatus like any other exception.
         */
        override fun callback(uniffiHandle: Long,environment: RustBuffer.ByValue,token: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = ChatRefreshedTokenStoreConverter.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`save`(
                    FfiConverter.DefaultImpls.liftFromRustBuffer(NetworkEnvironmentConverter.INSTANCE, environment),
                    FfiConverterString.INSTANCE.decodeAndFree(token),
                )
            }
            // save returns Unit, so nothing is written to uniffiOutReturn when it succeeds.
            val writeReturn = { _: Unit -> }
            // Code 1 reports a declared ChatClientFailure, code 2 any other exception
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                if (e is ChatClientFailure) {
                    uniffiCallStatus.code = 1
                    uniffiCallStatus.error_buf = FfiConverterTypeChatClientFailure.INSTANCE.lowerIntoRustBuffer(e)
                } else {
                    uniffiCallStatus.code = 2
                    uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    }

    internal object FreeCallback: UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            ChatRefreshedTokenStoreConverter.handleMap.remove(handle)
        }
    }
}
