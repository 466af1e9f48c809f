/*
 * Lets Rust call a Kotlin implementation of a file-resource interface through a table of callback
 * objects. Each callback gets a handle, looks up the Kotlin object in
 * ObjectHandleConverter3.handleMap, calls the matching method and writes the result into an
 * out-parameter. Failures are reported through the call-status struct instead of being thrown
 * across the boundary: code 1 carries a serialized FileResourceFailure and code 2 carries the
 * exception text. The free callback removes the handle from the map, so later lookups of that
 * handle no longer find the object. register hands the vtable to the library.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference

// The ForeignCallback that is passed to Rust.
internal object uniffiCallbackInterfaceFileResourceTemporary {
    object length : UniffiCallbackInterfaceFileResourceTemporaryMethod0 {
        override fun callback(`uniffiHandle`: Long, `uniffiOutReturn`: LongByReference, uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = ObjectHandleConverter3.handleMap.get(`uniffiHandle`)
            try {
    
                fun makeCall() = uniffiObj.`length`()
                val uniffiResult = makeCall()
                // The length goes back through the LongByReference, and on success the call status
                // is left untouched.
                `uniffiOutReturn`.value = uniffiResult
            } catch (e: Exception) {
                when (e) {
                    is FileResourceFailure -> {
                        // Expected error
                        uniffiCallStatus.code = 1.toByte()
                        // FileResourceFailure is the declared error type, so Rust gets it as a
                        // structured error buffer rather than as text.
                        uniffiCallStatus.error_buf = FfiConverterFileResourceFailure.INSTANCE.lowerToRustBuffer(e)
                    }
                    else -> {
                        // Unexpected error
                        uniffiCallStatus.code = 2.toByte()
                        // Any other exception becomes code 2, and Rust receives only its toString
                        // message.
                        uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                    }
                }
            }
        }
    }
    object readAt : UniffiCallbackInterfaceFileResourceTemporaryMethod1 {
        override fun callback(`uniffiHandle`: Long, `offset`: Long,`limit`: Int,`uniffiOutReturn`: RustBuffer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = ObjectHandleConverter3.handleMap.get(`uniffiHandle`)
            try {
            
                fun makeCall() = uniffiObj.`readAt`(
                    `offset`,
                    `limit`,
                )
                val uniffiResult = makeCall()
                // The returned bytes are lowered into a RustBuffer and stored in the struct that
                // Rust supplied.
                `uniffiOutReturn`.setValue(FfiConverterByteArray.INSTANCE.lowerToRustBuffer(uniffiResult))
            } catch (e: Exception) {
                when (e) {
                    is FileResourceFailure -> {
                        // Expected error
                        uniffiCallStatus.code = 1.toByte()
                        uniffiCallStatus.error_buf = FfiConverterFileResourceFailure.INSTANCE.lowerToRustBuffer(e)
                    }
                    else -> {
                        // Unexpected error
                        uniffiCallStatus.code = 2.toByte()
                        uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                    }
                }
            }
        }
    }
    /**
     * release declares no expected error, so any exception maps to code 2, and nothing is written
     * to the Pointer out-parameter.
     */
    object release : UniffiCallbackInterfaceFileResourceTemporaryMethod2 {
        override fun callback(`uniffiHandle`: Long, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = ObjectHandleConverter3.handleMap.get(`uniffiHandle`)
            try {
            
                fun makeCall() = uniffiObj.`release`(
                )
                makeCall()
            } catch (e: Exception) {
                when (e) {
                    else -> {
                        // Unexpected error
                        uniffiCallStatus.code = 2.toByte()
                        uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                    }
                }
            }
        }
    }
    
    object `free`: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // After this the handle no longer resolves in the map.
            ObjectHandleConverter3.handleMap.remove(handle)
        }
    }

    /**
     * The constructor arguments are positional, so this order of length, readAt, release and free
     * must match the fields of the vtable struct.
     */
    internal var vtable = UniffiVTableCallbackInterfaceFileResourceTemporary.UniffiByValue(
        length, 
        readAt, 
        release, 
        `free`, 
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.`uniffi_qw_ffi_fn_init_callback_vtable_fileresourcetemporary`(vtable)
    }
}
