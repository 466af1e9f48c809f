/*
 * Bridges calls from the Rust library to a Kotlin chat listener through a table of callback
 * objects. Rust passes an integer handle and a serialized RustBuffer. Each callback resolves the
 * handle to the registered listener through the converter's handle map, decodes the buffer into a
 * snapshot, delta or effect, and invokes the matching listener method. registerVtable must run
 * before Rust fires any event, and the free entry drops the handle when Rust releases it.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.CallbackInterfaceConverter10.INSTANCE as ChatListenerConverter

internal object `uniffiCallbackInterfaceChatListener` {
    internal object `onSnapshot` : `UniffiCallbackInterfaceChatListenerMethod0` {
        override fun callback(`uniffiHandle`: Long,`value`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = ChatListenerConverter.handleMap.get(uniffiHandle)
            // Wrapping the lift and the listener call in a lambda lets the try block below catch
            // exceptions from both decoding the buffer and the listener itself.
            val makeCall = { 
                uniffiObj.`onSnapshot`(
                    FfiConverterTypeChatSessionSnapshot.INSTANCE.lift(`value`),
                )
            }
            // Listener methods return Unit, so nothing is written to uniffiOutReturn, and on
            // success the call status is left untouched here.
            val writeReturn = { _: Unit -> Unit }
            // Only Exception subclasses are caught, so an Error thrown during the call is not
            // turned into a status code.
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 2 reports an unexpected error; the message goes back in error_buf
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = StringConverter.INSTANCE.lower(e.toString())
            }
        }

    }

    /**
     * Same flow as onSnapshot, but the buffer is decoded with ChatStateConverter.
     */
    internal object `onDelta` : `UniffiCallbackInterfaceChatListenerMethod1` {
        override fun callback(`uniffiHandle`: Long,`value`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = ChatListenerConverter.handleMap.get(uniffiHandle)
            val makeCall = { 
                uniffiObj.`onDelta`(
                    ChatStateConverter.instance.lift(`value`),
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

    /**
     * Same flow again, with the buffer decoded by ChatEffectConverter before onEffect runs.
     */
    internal object `onEffect` : `UniffiCallbackInterfaceChatListenerMethod2` {
        override fun callback(`uniffiHandle`: Long,`value`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = ChatListenerConverter.handleMap.get(uniffiHandle)
            val makeCall = { 
                uniffiObj.`onEffect`(
                    ChatEffectConverter.INSTANCE.lift(`value`),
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

    internal object `ChatListenerFree` : `UniffiCallbackInterfaceFree` {
        @Throws(InternalException::class)
        override fun callback(`handle`: Long) {
            // Removes the listener's entry so the handle map stops holding it once this handle is
            // released.
            ChatListenerConverter.handleMap.remove(handle)
        }
    }


    /**
     * Entries are positional: their order must match the slot order of the native vtable struct,
     * so onSnapshot, onDelta, onEffect and the free function cannot be reordered.
     */
    internal var vtable: UniffiVTableCallbackInterfaceChatListener.UniffiByValue =  UniffiVTableCallbackInterfaceChatListener.UniffiByValue(
        `onSnapshot`,
        `onDelta`,
        `onEffect`,
        `ChatListenerFree`,
    )

    // Registers the foreign callback with the Rust side.
    internal fun registerVtable(lib: UniffiLib) {
        lib.`uniffi_qw_ffi_fn_init_callback_vtable_chatlistener`(vtable)
    }
}
