/*
 * Bridges native callbacks to a Kotlin LanguageLocalUpdateObserver. After initCallbackVtable
 * passes the vtable to the library, native code calls onLocalUpdate with a handle and a serialized
 * update, and the free entry later deletes the handle. Every call looks the handle up in the
 * converter's handleMap, so it must remain registered until freed.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.LanguageLocalUpdateObserver
import unnamed.CallbackConverter4.INSTANCE as LanguageLocalUpdateObserverConverter

object uniffiCallbackInterfaceLanguageLocalUpdateObserver {

    /**
     * Stored here so the vtable and the two callback objects it points to stay reachable while
     * registered.
     */
    internal var vtable = UniffiVTableCallbackInterfaceLanguageLocalUpdateObserver.UniffiByValue(
        onLocalUpdate,
        LanguageLocalUpdateObserverFree
    )

    internal fun initCallbackVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_languagelocalupdateobserver(vtable)
    }
    
    // Implementation for method `LanguageLocalUpdateObserver.onLocalUpdate`
    
    internal object onLocalUpdate: UniffiCallbackInterfaceLanguageLocalUpdateObserverMethod0 {
        override fun callback(uniffiHandle: Long,
                update: RustBuffer.ByValue,
                uniffiOutReturn: Pointer,
                uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj: LanguageLocalUpdateObserver = LanguageLocalUpdateObserverConverter.handleMap.get(uniffiHandle)
            // LocalUpdateConverter decodes the buffer before onConfirmed runs, and because
            // onConfirmed returns Unit, uniffiOutReturn is never written.
            val makeCall = { ->
                uniffiObj.onConfirmed(LocalUpdateConverter.lift(update))
            }
            val writeReturn = { _: Unit -> }
            // An Error from the observer is not caught here and leaves the status unchanged.
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure back to Rust as an unexpected error
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = StringConverter.INSTANCE.lower(e.toString())
            }
        }
        
    }
    
    
    // Releases the observer handle once Rust no longer needs it
    internal object LanguageLocalUpdateObserverFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            LanguageLocalUpdateObserverConverter.handleMap.remove(handle)
        }
    }
     
}
