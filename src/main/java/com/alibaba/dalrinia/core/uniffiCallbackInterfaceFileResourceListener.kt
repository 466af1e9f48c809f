/*
 * Bridges native calls on a file-resource listener to Kotlin listener objects. The vtable bundles
 * five method callbacks and a free callback, and register hands that table to the native library.
 * Each method callback looks up the Kotlin listener by handle in
 * FileResourceListenerConverter.handleMap, lifts the native arguments into Kotlin values and
 * invokes the matching method. On an exception it sets code 2 and the exception text in the call
 * status. onFree removes the handle from that shared map, ending the mapping the other callbacks
 * look up.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceFileResourceListener {
    /**
     * Arguments are positional, so their order decides which vtable slot each callback object
     * fills; swapping two would route native calls to the wrong listener method.
     */
    var vtable: UniffiVTableCallbackInterfaceFileResourceListener.UniffiByValue =
        UniffiVTableCallbackInterfaceFileResourceListener.UniffiByValue(
            onContent,
            onLocalFailure,
            onLocalFinished,
            onSaved,
            onSaveFailure,
            onFree,
        )

    // The methods in the vtable are identical for every instance.
    // We use a special native method to pass the VTable in a single call.
    fun register(lib: UniffiLib) {
        // The table is passed by value, so the native side receives every slot in one call rather
        // than one registration per method.
        lib.uniffi_qw_ffi_fn_init_callback_vtable_fileresourcelistener(vtable)
    }

    // Method implementations, for each method in the interface.
    object onContent : UniffiCallbackInterfaceFileResourceListenerMethod0 {
        override fun callback(uniffiHandle: Long,`origin`: RustBuffer.ByValue,`reader`: Pointer,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The handle selects the listener stored in the shared handleMap; this lookup runs
            // outside the try, so a failure here is not turned into an error status by this
            // method.
            val uniffiObj = FileResourceListenerConverter.handleMap.get(uniffiHandle)
            // Deferring the call in a lambda lets the try below cover both argument lifting and
            // the listener's own code.
            val makeCall = {  ->
                uniffiObj.onContent(
                    FileResourceOriginConverter.INSTANCE.lift(`origin`),
                    FileResourceReaderConverter.INSTANCE.liftPointer(`reader`)
                )
            }
            // Listener methods return Unit, so the result is discarded and nothing is written
            // through uniffiOutReturn.
            val writeReturn = { _: Unit -> Unit }
            // Any exception is reported back to the native side as an unexpected error.
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // The callback itself returns nothing, so these status fields are the only way a
                // failure reaches the caller.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = StringConverter.INSTANCE.lower(e.toString())
            }
        }
    }

    object onLocalFailure : UniffiCallbackInterfaceFileResourceListenerMethod1 {
        override fun callback(uniffiHandle: Long,`failure`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,
        ) {
            
            val uniffiObj = FileResourceListenerConverter.handleMap.get(uniffiHandle)
            // The failure buffer is lifted inside makeCall, so a decoding error is reported
            // through the status like an exception from the listener.
            val makeCall = {  ->
                uniffiObj.onLocalFailure(
                    FfiConverterFileResourceFailure.INSTANCE.lift(`failure`)
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = StringConverter.INSTANCE.lower(e.toString())
            }
        }
    }

    object onLocalFinished : UniffiCallbackInterfaceFileResourceListenerMethod2 {
        override fun callback(uniffiHandle: Long,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FileResourceListenerConverter.handleMap.get(uniffiHandle)
            // With no arguments to lift, only the listener method itself can throw here.
            val makeCall = {  ->
                uniffiObj.onLocalFinished(
                    
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = StringConverter.INSTANCE.lower(e.toString())
            }
        }
    }

    object onSaved : UniffiCallbackInterfaceFileResourceListenerMethod3 {
        override fun callback(uniffiHandle: Long,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FileResourceListenerConverter.handleMap.get(uniffiHandle)
            // Same shape as onLocalFinished: no arguments, Unit result, errors reported through
            // the status.
            val makeCall = {  ->
                uniffiObj.onSaved(
                    
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = StringConverter.INSTANCE.lower(e.toString())
            }
        }
    }

    object onSaveFailure : UniffiCallbackInterfaceFileResourceListenerMethod4 {
        override fun callback(uniffiHandle: Long,`failure`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,
        ) {
            
            val uniffiObj = FileResourceListenerConverter.handleMap.get(uniffiHandle)
            // Uses the same failure converter as onLocalFailure, so both failure callbacks decode
            // their buffer identically.
            val makeCall = {  ->
                uniffiObj.onSaveFailure(
                    FfiConverterFileResourceFailure.INSTANCE.lift(`failure`)
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = StringConverter.INSTANCE.lower(e.toString())
            }
        }
    }

    // Create the destructor callback.
    // When Rust wants to free the object, it calls this.
    object onFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // After removal, the handle no longer maps to this listener, so the five method
            // callbacks above depend on onFree coming last for a handle.
            FileResourceListenerConverter.handleMap.remove(handle)
        }
    }
}
