/*
 * Lets native code call into a Kotlin ScheduledTaskWorkspaceListener through a JNA vtable. The
 * onSnapshot entry finds the listener by its handle in
 * ScheduledTaskWorkspaceListenerHandles.handleMap, decodes the snapshot buffer into a task record
 * and passes it to onState. The free entry drops that handle from the map, and register passes the
 * vtable to the native library.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.ScheduledTaskWorkspaceListener
import unnamed.ScheduledTaskWorkspaceListenerHandles

internal object uniffiCallbackInterfaceScheduledTaskWorkspaceListener {
    internal object onSnapshot: UniffiCallbackInterfaceScheduledTaskWorkspaceListenerMethod0 {override fun callback(`uniffiHandle`: Long,`snapshot`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus, ) {
        val uniffiObj: ScheduledTaskWorkspaceListener = ScheduledTaskWorkspaceListenerHandles.handleMap.get(uniffiHandle)
        val makeCall = { ->
            uniffiObj.onState(FfiConverterTaskRecord.INSTANCE.liftFromRustBuffer(snapshot))
        }
        // The listener returns Unit, so nothing is written to uniffiOutReturn.
        val writeReturn = { _: Unit -> Unit }
        // Only Exception subclasses are caught here, and the text sent back is e.toString()
        // lowered into a Rust string buffer.
        try {
            writeReturn(makeCall())
        } catch (e: Exception) {
            // Report the failure to Rust as an unexpected error
            uniffiCallStatus.code = 2
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
        }
}
}
    

    internal object ScheduledTaskFreeCallback: UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            ScheduledTaskWorkspaceListenerHandles.handleMap.remove(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceScheduledTaskWorkspaceListener.UniffiByValue(
        onSnapshot,
        ScheduledTaskFreeCallback
    ) 

    internal fun register(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_scheduledtaskworkspacelistener(vtable)
    }
}
