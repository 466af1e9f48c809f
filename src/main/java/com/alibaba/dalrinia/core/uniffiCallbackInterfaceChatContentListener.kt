/*
 * Connects a Kotlin chat content listener to native code: a vtable of JNA callback objects is
 * built once and handed to the native library, which then calls back with a numeric handle. Each
 * method callback looks that handle up in CallbackConverter3.handleMap, lifts the RustBuffer
 * argument into a Kotlin value and forwards it to the listener. The free callback removes the
 * handle from the same map. Listener exceptions are never thrown across the boundary; they are
 * written into the call status instead.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.CallbackConverter3.INSTANCE as CallbackConverter3

internal object uniffiCallbackInterfaceChatContentListener {
    /**
     * Kept in a field of this object so the struct and the callback objects it points to stay
     * reachable for as long as native code may call them.
     */
    var vtable: UniffiVTableCallbackInterfaceChatContentListener.UniffiByValue =
            UniffiVTableCallbackInterfaceChatContentListener.UniffiByValue(
                    onContent,
                    onContentFailure,
                    ChatContentListenerFree
            )
    fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatcontentlistener(vtable)
    }

    // Releases the listener handle once the Rust side no longer needs it
    internal object ChatContentListenerFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            CallbackConverter3.handleMap.remove(handle)
        }
    }

    internal object onContent : UniffiCallbackInterfaceChatContentListenerMethod0 {
        override fun callback(
                uniffiHandle: Long,
                window: RustBuffer.ByValue,
                uniffiOutReturn: Pointer,
                uniffiCallStatus: UniffiRustCallStatus
        ) {
            // The handle is the key the listener was stored under; only exceptions from lifting or
            // from the listener call reach the catch below.
            val uniffiObj = CallbackConverter3.handleMap.get(uniffiHandle)
            try {
                uniffiObj.`onChatContentLoaded`(
                        ConversationSnapshotConverter.INSTANCE.`lift`(
                            window
                        ))
            } catch (e: Exception) {
                // Unexpected error, its message is reported back through uniffiCallStatus
                uniffiCallStatus.code = 2
                // Code 2 with the exception text tells the native caller the call failed
                // unexpectedly; on success the status is left untouched.
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                return
            }
        }
    }

    internal object onContentFailure : UniffiCallbackInterfaceChatContentListenerMethod1 {
        override fun callback(
                uniffiHandle: Long,
                failure: RustBuffer.ByValue,
                uniffiOutReturn: Pointer,
                uniffiCallStatus: UniffiRustCallStatus
        ) {
            val uniffiObj = CallbackConverter3.handleMap.get(uniffiHandle)
            try {
                uniffiObj.`onReadFailure`(
                        FfiConverterTypeChatContentReadFailure.INSTANCE.`lift`(
                            failure
                        ))
            } catch (e: Exception) {
                // Unexpected error, its message is reported back through uniffiCallStatus
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                return
            }
        }
    }
}
