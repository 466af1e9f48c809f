/*
 * Serves byte reads that native code asks of Kotlin FeedbackImageReader objects. Native code gets
 * the vtable through initCallbackVtable, then calls read with a handle. That handle is looked up
 * in ObjectHandleConverter.handleMap, the string image id is lifted, and the returned bytes are
 * lowered into the out buffer. The free callback drops the handle from that same map, so reads
 * using a handle must come before its free.
 */
package com.alibaba.dalrinia.core

// Dispatches native calls to the Kotlin FeedbackImageReader implementations
// and writes the result or the error into the buffers given by native code.
internal object uniffiCallbackInterfaceFeedbackImageReader {
    
    // Vtable handed to native code on registration
    internal var vtable = UniffiVTableCallbackInterfaceFeedbackImageReader.UniffiByValue(
        read,
        FreeImageReaderCallback,        
    )
    fun initCallbackVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_feedbackimagereader(vtable)
    }    
    
    internal object read: UniffiCallbackInterfaceFeedbackImageReaderMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `imageId`: RustBuffer.ByValue,
            `offset`: Long,
            `length`: Int,
            `uniffiOutReturn`: RustBuffer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = ObjectHandleConverter.handleMap.get(uniffiHandle)
            try {
                val uniffiResult = uniffiObj.readBytes(
                    FfiConverterString.INSTANCE.lift(`imageId`),
                    `offset`,
                    `length`,
                )
                // This is reached only when readBytes returns; on any exception the out buffer is
                // left unset and the status carries the error instead.
                uniffiOutReturn.setValue(
                    FfiConverterByteArray.INSTANCE.lowerToRustBuffer(uniffiResult)
                )
            } catch (e: Exception) {
                when (e) {
                    is FeedbackFileReadFailure -> {
                        // Code 1 marks the declared error type, whose details are lowered by its
                        // own converter so native code can rebuild it.
                        uniffiCallStatus.code = 1.toByte()
                        uniffiCallStatus.error_buf = FeedbackFileReadFailureConverter.INSTANCE.lowerToRustBuffer(e)
                    }
                    
                    else -> {
                        // Code 2 covers every other Exception; only its toString text crosses the
                        // boundary.
                        uniffiCallStatus.code = 2.toByte()
                        uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                    }
                }
            }
        }
    }

    
    internal object FreeImageReaderCallback: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            ObjectHandleConverter.handleMap.remove(handle)
        }
    }
    
}
