package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Callback function to execute a uniffi method call on a `ConversationDirectoryListener`.
internal object uniffiCallbackInterfaceConversationDirectoryListener {
    internal object ConversationDirectoryFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            // Native code calls this when it drops the handle; afterwards the handle no longer
            // maps to a listener.
            ConversationDirectoryListenerConverter.handleMap.remove(handle)
        }
    }

    internal object directoryUpdated : UniffiCallbackInterfaceConversationDirectoryListenerMethod0 {
        override fun callback(handle: Long,update: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            // Looked up outside the try, so a failed lookup is not reported through
            // uniffiCallStatus.
            val uniffiObj = ConversationDirectoryListenerConverter.handleMap.get(handle)
            val makeCall = { ->
                uniffiObj.directoryUpdated(ConversationPairConverter.INSTANCE.lift(update))
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure back to the native side as an unexpected error
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    /**
     * Kept in this object so the JNA callbacks stay reachable while native code holds them; the
     * free callback comes last.
     */
    internal var vtable = UniffiVTableCallbackInterfaceConversationDirectoryListener.UniffiByValue(
        directoryUpdated,
        ConversationDirectoryFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_conversationdirectorylistener(vtable)
    }
}
