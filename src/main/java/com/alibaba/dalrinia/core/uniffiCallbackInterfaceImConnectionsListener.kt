/*
 * Lets native code call a Kotlin EventListener11. Once initCallbackVtable registers the vtable,
 * native code calls changed with a handle and a serialized snapshot, and the free entry later
 * removes that handle. Both entries share the converter's handleMap, so a handle must stay in it
 * until it is freed.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.EventListener11
import unnamed.CallbackInterfaceConverter11.INSTANCE as ImConnectionsListenerConverter

object uniffiCallbackInterfaceImConnectionsListener {

    /**
     * Kept in this object so the structure and its callback objects stay reachable while native
     * code may still call them.
     */
    internal var vtable = UniffiVTableCallbackInterfaceImConnectionsListener.UniffiByValue(
        changed,
        ImConnectionsListenerFree
    )

    internal fun initCallbackVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_imconnectionslistener(vtable)
    }
    
    // Implementation for method `ImConnectionsListener.changed`
    
    internal object changed: UniffiCallbackInterfaceImConnectionsListenerMethod0 {
        override fun callback(uniffiHandle: Long,
                snapshot: RustBuffer.ByValue,
                uniffiOutReturn: Pointer,
                uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj: EventListener11 = ImConnectionsListenerConverter.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onEvent(ImConnectionsSnapshotConverter.INSTANCE.liftValue(snapshot))
            }
            // onEvent returns Unit, so nothing is written to uniffiOutReturn.
            val writeReturn = { _: Unit -> }
            // Only Exception is caught, so an Error thrown by the listener escapes without setting
            // the status.
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure back to Rust as an unexpected error
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = StringConverter.INSTANCE.lower(e.toString())
            }
        }
        
    }
    
    
    // Releases the listener handle once Rust no longer needs it
    internal object ImConnectionsListenerFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            ImConnectionsListenerConverter.handleMap.remove(handle)
        }
    }
     
}
