/*
 * Connects a native library's file callbacks to Kotlin objects stored under numeric handles.
 * register passes a vtable of five callback objects to the library. Each method callback looks up
 * its object in HandleSessionConverter.handleMap, runs one call on it, writes the result into the
 * out parameter and reports any exception through the call status. LocalFileFree removes the
 * handle's entry from the map.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference

internal object uniffiCallbackInterfaceDesktopRemoteLocalFile {

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // The vtable property is initialised when this object is first used, so it already exists
        // by the time this call passes it to the library.
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotelocalfile(vtable)
    }

    /**
     * The constructor takes these callbacks by position, so their order decides which slot each
     * one fills.
     */
    internal var vtable = UniffiVTableCallbackInterfaceDesktopRemoteLocalFile.UniffiByValue(
        byteLen,
        readChunk,
        platformToken,
        discard,
        LocalFileFree,
    )

    // Writes the file's length into the out pointer.
    internal object byteLen : UniffiCallbackInterfaceDesktopRemoteLocalFileMethod0 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: LongByReference,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // All four method callbacks use this same map, so one handle reaches one object for
            // length, reads, name and release.
            val uniffiObj = HandleSessionConverter.handleMap.get(uniffiHandle)
            val makeCall = { uniffiObj.getLength() }
            // writeReturn runs only after makeCall returns, so if getLength throws, the out value
            // is never set and only the status is written.
            val writeReturn = { value: Long -> uniffiOutReturn.setValue(value) }
            try {
                // On success the status is left untouched, and the library reads the value from
                // uniffiOutReturn.
                writeReturn(makeCall())
            } catch (e: kotlin.Exception) {
                // Status code 1 carries a declared error, 2 an unexpected one
                when (e) {
                    is DocumentFileTransportFailure -> {
                        uniffiCallStatus.code = 1
                        // A declared failure is lowered with its own converter so the library gets
                        // a structured error, while any other exception becomes code 2 with its
                        // string form.
                        uniffiCallStatus.error_buf = DocumentFileTransportFailureConverter.INSTANCE.lowerToRustBuffer(e)
                    }

                    else -> {
                        uniffiCallStatus.code = 2
                        uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                    }
                }
            }
        }
    }

    // Reads up to maxBytes starting at offset and returns them in a RustBuffer.
    internal object readChunk : UniffiCallbackInterfaceDesktopRemoteLocalFileMethod1 {
        override fun callback(
            uniffiHandle: Long,
            offset: Long,
            maxBytes: Int,
            uniffiOutReturn: RustBuffer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = HandleSessionConverter.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.readChunk(
                    offset,
                    maxBytes,
                )
            }
            // The byte array from readChunk is lowered to a RustBuffer and stored in the out
            // buffer that the library passed in.
            val writeReturn = { value: ByteArray -> uniffiOutReturn.setValue(FfiConverterByteArray.INSTANCE.lowerToRustBuffer(value)) }
            try {
                writeReturn(makeCall())
            } catch (e: kotlin.Exception) {
                // Status code 1 carries a declared error, 2 an unexpected one
                when (e) {
                    is DocumentFileTransportFailure -> {
                        uniffiCallStatus.code = 1
                        uniffiCallStatus.error_buf = DocumentFileTransportFailureConverter.INSTANCE.lowerToRustBuffer(e)
                    }

                    else -> {
                        uniffiCallStatus.code = 2
                        uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                    }
                }
            }
        }
    }

    // Returns the file's platform token as a lowered string.
    internal object platformToken : UniffiCallbackInterfaceDesktopRemoteLocalFileMethod2 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: RustBuffer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = HandleSessionConverter.handleMap.get(uniffiHandle)
            // The token returned to the library is the object's getName result.
            val makeCall = { uniffiObj.getName() }
            val writeReturn = { value: String -> uniffiOutReturn.setValue(FfiConverterString.INSTANCE.lower(value)) }
            try {
                writeReturn(makeCall())
            } catch (e: kotlin.Exception) {
                // No declared error is handled here, so even a DocumentFileTransportFailure is
                // reported as code 2 with its string form.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    // Releases the file; nothing is returned.
    internal object discard : UniffiCallbackInterfaceDesktopRemoteLocalFileMethod3 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = HandleSessionConverter.handleMap.get(uniffiHandle)
            val makeCall = { uniffiObj.release() }
            // release returns Unit, so only the status carries information back.
            val writeReturn = { value: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: kotlin.Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    // Drops the file registered under the handle.
    internal object LocalFileFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Removing the entry means the map no longer holds a reference to the object.
            HandleSessionConverter.handleMap.remove(handle)
        }
    }
}
