/*
 * Routes native skill market notifications to a Kotlin listener found by its Long handle in
 * SkillMarketCallbackConverter's handle map. changed lifts the snapshot into a workspace state and
 * calls onSnapshot, and any exception becomes call status code 2 with the exception text. Free
 * drops the handle, and registerVtable passes both callbacks to the native library.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.SkillMarketCallbackConverter

// Callback Interface Implementation

internal object uniffiCallbackInterfaceSkillMarketListener {
    internal object changed : UniffiCallbackInterfaceSkillMarketListenerMethod0 {
        override fun callback(uniffiHandle: Long, snapshot: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj = SkillMarketCallbackConverter.instance.handleMap.get(uniffiHandle)
            // Wrapped in a lambda so the try below catches failures from both lifting the snapshot
            // and the listener itself.
            val makeCall = { ->
                uniffiObj.onSnapshot(
                    FfiConverterTypeWorkspaceState2.INSTANCE.lift(snapshot)
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 2 tells the native caller that the callback failed unexpectedly
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = StringConverter.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object Free : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            SkillMarketCallbackConverter.instance.handleMap.remove(handle)
        }
    }
    var vtable = UniffiVTableCallbackInterfaceSkillMarketListener.UniffiByValue(
        changed,
        Free,
    )

    
    fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_skillmarketlistener(vtable)
    }
}
