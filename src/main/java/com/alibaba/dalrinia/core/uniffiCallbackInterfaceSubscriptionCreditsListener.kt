/*
 * Delivers native credit-change snapshots to a Kotlin subscription credits listener, looked up by
 * handle in CallbackInterfaceConverter3's handle map. onChanged lifts the buffer into available
 * credits before calling the listener, and reports any exception as status code 2. Free removes
 * the handle, so this path no longer reaches that listener.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.CallbackInterfaceConverter3

// Callback Interface Implementation

internal object uniffiCallbackInterfaceSubscriptionCreditsListener {
    internal object onChanged : UniffiCallbackInterfaceSubscriptionCreditsListenerMethod0 {
        override fun callback(uniffiHandle: Long, snapshot: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            val uniffiObj = CallbackInterfaceConverter3.INSTANCE.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onChanged(
                    AvailableCreditsCodec.INSTANCE.lift(snapshot)
                )
            }
            // onChanged returns Unit, so nothing is written through uniffiOutReturn.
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
            CallbackInterfaceConverter3.INSTANCE.handleMap.remove(handle)
        }
    }
    var vtable = UniffiVTableCallbackInterfaceSubscriptionCreditsListener.UniffiByValue(
        onChanged,
        Free,
    )

    
    /**
     * Hands the vtable, with onChanged first and Free second, to the native init function for this
     * listener type.
     */
    fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_subscriptioncreditslistener(vtable)
    }
}
