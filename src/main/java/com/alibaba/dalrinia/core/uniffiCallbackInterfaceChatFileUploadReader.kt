/*
 * Lets native code read bytes of an upload from a Kotlin reader object. The read callback resolves
 * the handle in HandleMapConverter.handleMap and asks that reader for length bytes starting at
 * offset. It lowers the returned array into a RustBuffer and writes it to the out-parameter; the
 * free callback removes the handle. Failures are split into declared FileReadFailure errors and
 * everything else.
 */
package com.alibaba.dalrinia.core

internal object uniffiCallbackInterfaceChatFileUploadReader {
    var vtable: UniffiVTableCallbackInterfaceChatFileUploadReader.UniffiByValue =
            UniffiVTableCallbackInterfaceChatFileUploadReader.UniffiByValue(
                    read,
                    ChatFileUploadReaderFree
            )
    fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatfileuploadreader(vtable)
    }

    // Releases the reader handle once the Rust side no longer needs it
    internal object ChatFileUploadReaderFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            HandleMapConverter.handleMap.remove(handle)
        }
    }

    internal object read : UniffiCallbackInterfaceChatFileUploadReaderMethod0 {
        override fun callback(
                uniffiHandle: Long,
                offset: Long,
                length: Long,
                uniffiOutReturn: RustBuffer,
                uniffiCallStatus: UniffiRustCallStatus
        ) {
            HandleMapConverter.handleMap.get(uniffiHandle).apply {
                try {
                    this@apply.`readRange`(
                            offset,
                            length
                    ).let {
                        val rustBuffer = FfiConverterByteArray.INSTANCE.lowerToRustBuffer(it)
                        // The bytes reach native code only through this out-parameter, since the
                        // callback itself returns Unit.
                        uniffiOutReturn.setValue(rustBuffer)
                    }
                } catch (e: Exception) {
                    // Both branches yield the error payload, which the trailing let stores in
                    // error_buf. Code 1 carries a lowered FileReadFailure the native side can lift
                    // back; code 2 carries only the exception text.
                    when (e) {
        
                            is FileReadFailure -> {
                                // Declared error: code 1 with the lowered failure as payload
                                uniffiCallStatus.code = 1
                                FfiConverterFileReadFailure.INSTANCE.lowerToRustBuffer(e)
                            }
                      else -> {
                        // Unexpected error
                        uniffiCallStatus.code = 2
                        FfiConverterString.INSTANCE.lower(e.toString())
                      }
                    }.let { uniffiCallStatus.error_buf = it }
                    return
                }
            }
        }
    }
}
