/*
 * Delivers snapshot records from native code to Kotlin FeedbackListener objects held in
 * ObjectHandleConverter2.handleMap. After initCallbackVtable registers the vtable, each onSnapshot
 * call looks up the handle, lifts the record and invokes the listener. The free callback removes
 * the handle from that map.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Dispatches native calls to the Kotlin FeedbackListener implementations
// and writes any error into the call status given by native code.
internal object uniffiCallbackInterfaceFeedbackListener {
    
    // Vtable handed to native code on registration
    internal var vtable = UniffiVTableCallbackInterfaceFeedbackListener.UniffiByValue(
        onSnapshot,
        FreeListenerCallback,        
    )
    fun initCallbackVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_feedbacklistener(vtable)
    }    
    
    internal object onSnapshot: UniffiCallbackInterfaceFeedbackListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `snapshot`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = ObjectHandleConverter2.handleMap.get(uniffiHandle)
            try {
                // The listener's result is not used, so uniffiOutReturn is never written; on
                // success the call status is left untouched.
                uniffiObj.`onSnapshot`(
                    FfiConverterTypeRecord.INSTANCE.lift(`snapshot`),
                )
            } catch (e: Exception) {
                // Only code 2 is used here: any Exception becomes its toString text, because no
                // typed error is lowered.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    
    internal object FreeListenerCallback: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            ObjectHandleConverter2.handleMap.remove(handle)
        }
    }
    
}
