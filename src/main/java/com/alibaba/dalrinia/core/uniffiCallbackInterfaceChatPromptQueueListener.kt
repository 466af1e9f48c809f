/*
 * Delivers prompt-queue snapshots from the Rust library to a Kotlin listener. Each onSnapshot call
 * looks up the listener by handle, lifts the buffer into a session state and calls the listener.
 * Any Exception becomes status code 2 with its text in error_buf. registerVtable installs the
 * table, and the free entry removes the handle.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object `uniffiCallbackInterfaceChatPromptQueueListener` {
    internal object `onSnapshot` : `UniffiCallbackInterfaceChatPromptQueueListenerMethod0` {
        override fun callback(`uniffiHandle`: Long,`value`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = ChatPromptQueueListenerConverter.handleMap.get(uniffiHandle)
            // The lambda defers lifting and calling until inside the try block, so failures in
            // either are reported through the call status.
            val makeCall = { 
                uniffiObj.`onSnapshot`(
                    FfiConverterTypeSessionState.INSTANCE.lift(`value`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 2 reports an unexpected error; the message goes back in error_buf
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = StringConverter.INSTANCE.lower(e.toString())
            }
        }

    }

    internal object `ChatPromptQueueListenerFree` : `UniffiCallbackInterfaceFree` {
        @Throws(InternalException::class)
        override fun callback(`handle`: Long) {
            // After removal the handle map no longer holds this listener.
            ChatPromptQueueListenerConverter.handleMap.remove(handle)
        }
    }


    /**
     * Entries are positional, and their order must match the native struct's slots.
     */
    internal var vtable: UniffiVTableCallbackInterfaceChatPromptQueueListener.UniffiByValue =  UniffiVTableCallbackInterfaceChatPromptQueueListener.UniffiByValue(
        `onSnapshot`,
        `ChatPromptQueueListenerFree`,
    )

    // Registers the foreign callback with the Rust side.
    internal fun registerVtable(lib: UniffiLib) {
        lib.`uniffi_qw_ffi_fn_init_callback_vtable_chatpromptqueuelistener`(vtable)
    }
}
