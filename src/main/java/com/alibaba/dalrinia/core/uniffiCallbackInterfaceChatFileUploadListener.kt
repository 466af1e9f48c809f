/*
 * Connects a Kotlin file upload listener to native code through a vtable holding one event
 * callback plus a free callback. onEvent resolves the native handle to a listener in
 * WorkspaceDirectorySubscriptionConverter.handleMap, lifts the event buffer with RecordConverter9
 * and passes it on. The free callback drops that handle from the same map.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceChatFileUploadListener {
    var vtable: UniffiVTableCallbackInterfaceChatFileUploadListener.UniffiByValue =
            UniffiVTableCallbackInterfaceChatFileUploadListener.UniffiByValue(
                    onEvent,
                    ChatFileUploadListenerFree
            )
    fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatfileuploadlistener(vtable)
    }

    // Releases the listener handle once the Rust side no longer needs it
    internal object ChatFileUploadListenerFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            WorkspaceDirectorySubscriptionConverter.handleMap.remove(handle)
        }
    }

    internal object onEvent : UniffiCallbackInterfaceChatFileUploadListenerMethod0 {
        override fun callback(
                uniffiHandle: Long,
                event: RustBuffer.ByValue,
                uniffiOutReturn: Pointer,
                uniffiCallStatus: UniffiRustCallStatus
        ) {
            // Inside apply the looked-up listener is the receiver, and this@apply marks that the
            // call goes to it rather than to this callback object, which shares the name onEvent.
            WorkspaceDirectorySubscriptionConverter.handleMap.get(uniffiHandle).apply {
                try {
                    this@apply.`onEvent`(
                            RecordConverter9.INSTANCE.`lift`(
                                event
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
}
