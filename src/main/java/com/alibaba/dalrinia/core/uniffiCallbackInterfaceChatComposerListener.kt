/*
 * Lets native Rust code call a Kotlin chat composer listener through a callback vtable. Rust
 * passes a handle and a serialized snapshot; the handle selects the listener from a shared
 * handleMap, and the lifted snapshot goes to its onEvent. The free entry removes that handle from
 * the same map.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceChatComposerListener {
    
    
    object onSnapshot: UniffiCallbackInterfaceChatComposerListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            snapshot: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterCallbackInterfaceChatComposerListener.INSTANCE.handleMap.get(uniffiHandle)
            // Lifting happens inside the lambda, so a snapshot that fails to decode is caught
            // below just like an exception from onEvent.
            val makeCall = { ->
                    uniffiObj.onEvent(
                        FfiConverterTypeChatComposerSnapshot.INSTANCE.lift(
                        snapshot
                        )
                    )
        
            }
            // onEvent returns Unit, so uniffiOutReturn is never written.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 2 marks an unexpected error; the message goes back to Rust
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }
    
    
    
    object ChatComposerListenerFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(uniffiHandle: Long) {
            // Rust calls this when it releases the listener, so the map stops holding that object.
            FfiConverterCallbackInterfaceChatComposerListener.INSTANCE.handleMap.remove(uniffiHandle)
        }
    }
    
    
    private var vtable = UniffiVTableCallbackInterfaceChatComposerListener.UniffiByValue(
        onSnapshot,
        ChatComposerListenerFree,
    )
    
    fun getVtable(): UniffiVTableCallbackInterfaceChatComposerListener.UniffiByValue = vtable
    
    
    fun initCallbackVtable(lib: UniffiLib) {
        // Hands the vtable to the native library, which has to happen before Rust can reach
        // onSnapshot.
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatcomposerlistener(vtable)
    }
    
    /**
     * Only later getVtable and initCallbackVtable calls see the new value.
     */
    fun setVtable(vtable: UniffiVTableCallbackInterfaceChatComposerListener.UniffiByValue) {
        this.vtable = vtable
    }
}
