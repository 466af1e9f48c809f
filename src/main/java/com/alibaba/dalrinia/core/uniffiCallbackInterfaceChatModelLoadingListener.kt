/*
 * Connects the Rust library's model-loading notifications to a Kotlin listener. Rust calls
 * onChanged with a handle and a serialized buffer. The handle is resolved through the converter's
 * handle map, the buffer is lifted into a model state, and the listener is invoked, with any
 * Exception reported back as status code 2. The free entry releases the handle.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object `uniffiCallbackInterfaceChatModelLoadingListener` {
    internal object `onChanged` : `UniffiCallbackInterfaceChatModelLoadingListenerMethod0` {
        override fun callback(`uniffiHandle`: Long,`value`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = ChatModelLoadingListenerConverter.handleMap.get(uniffiHandle)
            // Deferring the call in a lambda keeps errors from decoding the buffer inside the try
            // block.
            val makeCall = { 
                    uniffiObj.onChanged(
                        ChatModelStateConverter.instance.lift(`value`),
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

    internal object `ChatModelLoadingListenerFree` : `UniffiCallbackInterfaceFree` {
        @Throws(InternalException::class)
        override fun callback(`handle`: Long) {
            // Drops the map's entry for this handle, so the map no longer keeps the listener
            // reachable.
            ChatModelLoadingListenerConverter.handleMap.remove(handle)
        }
    }


    /**
     * Slot order must follow the native vtable: the change callback first, then the free function.
     */
    internal var vtable: UniffiVTableCallbackInterfaceChatModelLoadingListener.UniffiByValue =  UniffiVTableCallbackInterfaceChatModelLoadingListener.UniffiByValue(
        `onChanged`,
        `ChatModelLoadingListenerFree`,
    )

    // Registers the foreign callback with the Rust side.
    internal fun registerVtable(lib: UniffiLib) {
        lib.`uniffi_qw_ffi_fn_init_callback_vtable_chatmodelloadinglistener`(vtable)
    }
}
