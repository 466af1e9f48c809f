/*
 * Lets native Rust code read byte ranges from a Kotlin file reader held in the handle map of
 * ObjectHandleConverter4. The read callback calls read with the given offset and length,
 * serializes the returned bytes into the out buffer, and maps failures to one of two status codes:
 * 1 with a serialized ChatComposerFailure, or 2 with the exception text. The free callback removes
 * the handle, and register passes the table to the library.
 */
package com.alibaba.dalrinia.core

object uniffiCallbackInterfaceChatComposerFileReader {
    internal object read : UniffiCallbackInterfaceChatComposerFileReaderMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `offset`: Long,
            `length`: Long,
            uniffiOutReturn: RustBuffer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = ObjectHandleConverter4.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.`read`(offset, length) }
            // The out buffer is set only when both read and the byte serialization succeed; if
            // either throws, only the status fields are written.
            val writeReturn = { value: ByteArray ->
                uniffiOutReturn.setValue(FfiConverterByteArray.INSTANCE.lowerToRustBuffer(value))
                Unit
             }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                if (e is ChatComposerFailure) {
                    // Declared error: serialize it for the Rust side
                    uniffiCallStatus.code = 1
                    uniffiCallStatus.error_buf = FfiConverterTypeChatComposerFailure.INSTANCE.lowerToRustBuffer(e)
                } else {
                    // Unexpected error: hand the message back to the Rust side
                    uniffiCallStatus.code = 2
                    uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    }
    internal object ChatComposerFileReaderFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            ObjectHandleConverter4.handleMap.remove(handle)
        }
    }
    internal var vtable = UniffiVTableCallbackInterfaceChatComposerFileReader.UniffiByValue(    
        read,    
        ChatComposerFileReaderFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun `register`(lib: UniffiLib) {
        lib.`uniffi_qw_ffi_fn_init_callback_vtable_chatcomposerfilereader`(vtable)
    }
}
